/*
 * Turns the entries of arguments.n into a JSONObject: null arguments give null, keys with null
 * values are skipped, String values are put as they are and String arrays become JSONArrays. A
 * JSONArray value or any other type throws IllegalArgumentException.
 */
package app.core

import com.facebook.share.model.CameraEffectArguments
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts camera effect arguments to a JSONObject.
 */
object BundleToJson {
    val typeHandlers = hashMapOf(
        String::class.java to TypeHandler(0),
        Array<String>::class.java to TypeHandler(1),
        JSONArray::class.java to TypeHandler(2),
    )

    fun bundleToJson(arguments: CameraEffectArguments?): JSONObject? {
        if (arguments == null) {
            return null
        }

        val jsonObject = JSONObject()
        // When arguments.n is null the loop has no keys and an empty object is returned.
        for (s in arguments.n?.keySet().orEmpty()) {
            val value = arguments.n?.get(s) ?: continue
            // The lookup uses the value's exact runtime class, so a subclass of a listed type is
            // rejected too.
            val handler = typeHandlers.get(value::class.java) ?: throw IllegalArgumentException(
                "Unsupported type: ${value::class.java}"
            )
            when (handler.kind) {
                0 -> jsonObject.put(s, value)
                1 -> {
                    val jsonArray = JSONArray()
                    for (e in value as Array<String>) {
                        jsonArray.put(e)
                    }
                    jsonObject.put(s, jsonArray)
                }

                else -> throw IllegalArgumentException("JSONArray's are not supported in bundles.")
            }
        }
        return jsonObject
    }
}
