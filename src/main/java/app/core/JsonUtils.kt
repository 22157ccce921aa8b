package app.core

object JsonUtils {
    @JvmField
    val gson = JsonConverter()

    @JvmStatic
    fun toJson(any: Any): String {
        // Every call uses the one shared converter; the argument must be non-null.
        return gson.toJson(any)
    }
}
