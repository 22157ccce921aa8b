/*
 * Callback that ignores its Throwable argument and unlocks owner by passing null.
 */
package app.core

class CancelHandler2(@JvmField val owner: Lock2?, @JvmField val target: LockWaiter, @JvmField val kind: Int) :
    Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        when (kind) {
            0 -> {
                owner!!.unlock(null)
            }

            else -> {
                // Non-zero kinds clear the recorded owner before unlocking.
                Lock2.ownerUpdater.set(owner, null)
                owner!!.unlock(null)
            }
        }
    }
}
