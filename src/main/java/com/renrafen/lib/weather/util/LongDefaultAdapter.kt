package com.renrafen.lib.weather.util

import app.core.pF
import app.core.qF
import app.core.rF
import app.core.uF
import app.core.wF
import app.core.xF

import java.lang.reflect.Type

internal class LongDefaultAdapter : qF<Long>, xF<Long> {
    override fun serialize(src: Long?, typeOfSrc: Type?, context: wF?): rF {
        return uF(src)
    }

    override fun deserialize(json: rF, typeOfT: Type?, context: pF?): Long {
        var result: Long = 0
        // Only NumberFormatException is swallowed, giving 0; other exceptions still propagate.
        try {
            result = json.g()
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
