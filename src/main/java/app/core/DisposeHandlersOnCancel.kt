/*
 * A cancel handler that disposes the handle of each HandleHolder in array order; cancellation and
 * direct invocation both run disposeAll.
 */
package app.core

class DisposeHandlersOnCancel(
    val handles: Array<HandleHolder>
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        disposeAll()
    }

    fun disposeAll() {
        for (handle in handles) {
            handle.handle.dispose()
        }
    }

    override fun invoke(cause: Throwable?) {
        disposeAll()
    }
    override fun toString(): String = "DisposeHandlersOnCancel[$handles]"
}
