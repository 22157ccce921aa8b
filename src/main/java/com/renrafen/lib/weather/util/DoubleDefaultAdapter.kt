/*
 * Gson adapter for Double that turns unparsable numbers into 0.0 instead of failing. Serialization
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

class DoubleDefaultAdapter : JsonSerializer<Double>, JsonDeserializer<Double> {
    override fun serialize(src: Double?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Double {
        // This is the fallback when parsing fails: the string "abc" gives 0.0, while "12.5" gives
        // 12.5.
        var result = 0.0
        try {
            // Only NumberFormatException is swallowed; any other exception from asDouble
            // propagates.
            result = json.asDouble
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
