package com.renrafen.lib.weather.util

import app.core.EF
import app.core.J70
import app.core.vF

import com.google.gson.stream.JsonToken

internal class IntTypeAdapter : J70<Int>() {
    override fun write(out: EF, value: Int?) {
        if (value == null) {
            out.i()
            return
        }
        out.o(value)
    }

    override fun read(reader: vF): Int {
        // JSON null is consumed and read as 0 so the reader stays positioned on the next token.
        return if (reader.w() == JsonToken.NULL) {
            // 空数据转换为 0
            reader.s()
            0
        } else {
            val stringValue = reader.u()
            try {
                // Anything toInt rejects, such as "12.5" or non-numeric text, becomes 0.
                stringValue.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }
    }
}
