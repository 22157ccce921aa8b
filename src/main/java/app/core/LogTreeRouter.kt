/*
 * Forwards each verbose, debug, info and warning call, with its arguments, to every tree that
 * AdHelper.getAdCache() returns; it also appends new trees under a lock and sets one tag on all of
 * them.
 */
package app.core

import java.net.SocketException

/** An [AbstractLogTree] that delegates to every planted [AbstractLogTree]. */
class LogTreeRouter : AbstractLogTree() {

  override fun v(message: String?, vararg args: Any?) {
    for (tree in AdHelper.getAdCache()) {
      tree.v(message, *args)
    }
  }

  override fun v(t: SocketException) {
    for (tree in AdHelper.getAdCache()) {
      tree.v(t)
    }
  }

  override fun d(message: String?, vararg args: Any?) {
    for (tree in AdHelper.getAdCache()) {
      tree.d(message, *args)
    }
  }

  override fun i(message: String?, vararg args: Any?) {
    for (tree in AdHelper.getAdCache()) {
      tree.i(message, *args)
    }
  }

  override fun w(message: String?, vararg args: Any?) {
    for (tree in AdHelper.getAdCache()) {
      tree.w(message, *args)
    }
  }

  /**
   * This priority-and-tag overload is not forwarded; calling it throws AssertionError.
   */
  override fun e(priority: Int, tag: String?, message: String) {
    throw AssertionError()
  }

  fun plant(tree: AbstractLogTree) {
    require(tree !== this) { "Cannot plant Timber into itself." }
    // Adding to the list while holding its lock keeps concurrent plant calls from interleaving
    // their appends.
    synchronized(AdHelper.getCachedList()) {
      AdHelper.getCachedList().add(tree)
      val arrays = AdHelper.getCachedList().toTypedArray()
    }
  }

  /**
   * Sets the tag on every planted tree.
   *
   * @param tag Tag to use.
   */
  fun setTag(tag: String) {
    for (tree in AdHelper.getAdCache()) {
      // Each tree keeps its tag in its own currentTag holder, so the tag is set separately on
      // every tree.
      tree.currentTag.set(tag)
    }
  }
}
