/*
 * Gson adapter for Float that maps unparsable numbers to 0f rather than failing. Serialization
 * writes the value unchanged as a JSON primitive.
 */
package com.renrafen.lib.weather.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class FloatDefaultAdapter : JsonSerializer<Float>, JsonDeserializer<Float> {
    override fun serialize(src: Float?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Float {
        // This is the fallback on a parse failure: the string "abc" yields 0f, while "3.5" yields
        // 3.5f.
        var result = 0f
        try {
            // Only NumberFormatException is caught; any other exception from asFloat propagates.
            result = json.asFloat
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
