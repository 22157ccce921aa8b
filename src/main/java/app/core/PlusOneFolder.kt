/*
 * Folding a coroutine context with this, starting at 0, counts its elements.
 */
package app.core

import kotlin.coroutines.CoroutineContext

internal object PlusOneFolder: Function2<Int, CoroutineContext.Element, Int> {
  override fun invoke(acc: Int, element: CoroutineContext.Element): Int {
    return acc + 1
  }
}
