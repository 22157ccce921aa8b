package com.renrafen.lib.weather.util

import app.core.pF
import app.core.qF
import app.core.rF
import app.core.uF
import app.core.wF
import app.core.xF

import java.lang.reflect.Type

class FloatDefaultAdapter : xF<Float>, qF<Float> {
    override fun serialize(src: Float?, typeOfSrc: Type?, context: wF?): rF {
        // Serializing passes src through unchanged, null included.
        return uF(src)
    }

    override fun deserialize(json: rF, typeOfT: Type?, context: pF?): Float {
        var result = 0f
        // Only NumberFormatException is swallowed, giving 0f; other exceptions propagate.
        try {
            result = json.b()
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
