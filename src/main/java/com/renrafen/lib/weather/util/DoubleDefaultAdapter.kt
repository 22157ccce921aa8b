package com.renrafen.lib.weather.util

import app.core.pF
import app.core.qF
import app.core.rF
import app.core.uF
import app.core.wF
import app.core.xF

import java.lang.reflect.Type

class DoubleDefaultAdapter : xF<Double>, qF<Double> {
    override fun serialize(src: Double?, typeOfSrc: Type?, context: wF?): rF {
        return uF(src)
    }

    override fun deserialize(json: rF, typeOfT: Type?, context: pF?): Double {
        var result = 0.0
        // Only NumberFormatException is swallowed, giving 0.0; any other exception still reaches
        // the caller.
        try {
            result = json.a()
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
