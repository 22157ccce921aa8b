/*
 * Searches Throwable's public methods once, when the object is first used, for an addSuppressed
 * that takes exactly one Throwable. The first match is kept in addSuppressedMethod, and the field
 * is null if none matches.
 */
package app.core

import java.lang.reflect.Method

/**
 * Looks up Throwable.addSuppressed(Throwable) by reflection; null when the
 * runtime has no such method.
 */
object SuppressedMethodHolder {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        var found: Method? = null
        for (method in methods) {
            if (method.name == "addSuppressed" &&
                method.parameterTypes.size == 1 &&
                method.parameterTypes[0] == Throwable::class.java
            ) {
                found = method
                break
            }
        }
        addSuppressedMethod = found

        for (method in methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
