/*
 * Gson adapter for Long that yields 0 when the value can't be parsed. Serialization writes the
 * value unchanged as a JSON primitive.
 */
package com.renrafen.lib.weather.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

internal class LongDefaultAdapter : JsonDeserializer<Long>, JsonSerializer<Long> {
    override fun serialize(src: Long?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Long {
        // For example, "abc" gives 0 and "42" gives 42.
        var result: Long = 0
        try {
            // Only NumberFormatException is caught; any other exception propagates.
            result = json.asLong
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
