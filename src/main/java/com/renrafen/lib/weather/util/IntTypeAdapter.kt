/*
 * Streaming Gson adapter for Int that reads JSON numbers or numeric strings, and turns null or
 * non-integer text into 0; writing passes null through as JSON null.
 */
package com.renrafen.lib.weather.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class IntTypeAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(value)
    }

    override fun read(reader: JsonReader): Int {
        return if (reader.peek() == JsonToken.NULL) {
            // 空数据转换为 0
            reader.nextNull()
            0
        } else {
            // nextString accepts both 12 and "12"; other token kinds, such as booleans, make it
            // throw.
            val stringValue = reader.nextString()
            try {
                stringValue.toInt()
            } catch (e: NumberFormatException) {
                // This catches text like "abc", decimals like "12.5" and values beyond the Int
                // range.
                0
            }
        }
    }
}
