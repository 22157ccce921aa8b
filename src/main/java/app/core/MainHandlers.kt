/*
 * Builds a Handler for a looper whose messages are asynchronous, so sync barriers do not hold them
 * back. On API 28 and up it calls createAsync through reflection. Below that it uses the hidden
 * three-argument constructor, and it falls back to a plain Handler if that constructor is missing.
 */
package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    fun createMainHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    /**
     * Builds a HandlerContext for the main looper and discards any failure.
     */
    init {
        runCatching { HandlerContext(createMainHandler(Looper.getMainLooper()), false) }.getOrNull()
    }
}
