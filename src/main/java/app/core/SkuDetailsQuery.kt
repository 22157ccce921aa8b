/*
 * Builds an in-app params object entirely through reflection: newBuilder, setType with "inapp",
 * setSkusList, then build. The handles are passed in once at construction.
 */
package app.core

import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

class SkuDetailsQuery(
    val skuDetailsParamsClazz: Class<*>,
    val builderClazz: Class<*>,
    val newBuilderMethod: Method,
    val setTypeMethod: Method,
    val setSkusListMethod: Method,
    val buildMethod: Method
) {
    /**
     * Any step that yields null makes the whole call return null. A throwable is reported and also
     * gives null, and once CrashReporter marks this instance as reported, the call returns null at
     * once.
     */
    fun querySkuDetails(list: ArrayList<*>): Any? {
        if (CrashReporter.isReported(this)) return null
        return try {
            // newBuilder is invoked with a null receiver, so it is called as a static method.
            val builder = ReflectionHelper.invokeMethod(skuDetailsParamsClazz, newBuilderMethod, null)
                ?: return null
            val typedBuilder = ReflectionHelper.invokeMethod(builderClazz, setTypeMethod, builder, "inapp")
                ?: return null
            val listBuilder = ReflectionHelper.invokeMethod(builderClazz, setSkusListMethod, typedBuilder, list)
                ?: return null
            ReflectionHelper.invokeMethod(builderClazz, buildMethod, listBuilder)
        } catch (th: Throwable) {
            CrashReporter.report(this, th)
            null
        }
    }

    companion object {
        @JvmField
        var INSTANCE: SkuDetailsQuery? = null

        @JvmField
        val inited = AtomicBoolean(false)
    }
}
