/*
 * Shares one Gson instance for turning objects into JSON strings.
 */
package app.core

import com.google.gson.Gson

object JsonUtils {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun toJson(any: Any): String {
        return gson.toJson(any)
    }
}
