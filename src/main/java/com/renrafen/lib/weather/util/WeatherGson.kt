/*
 * Builds a Gson in which int, long, double and float values go through the project's own adapters.
 * Each adapter is registered under both Kotlin's class for the type and its javaPrimitiveType. A
 * new instance is created on every call.
 */
package com.renrafen.lib.weather.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object WeatherGson {

    fun buildGson(): Gson {
        val builder = GsonBuilder()

        builder.registerTypeAdapter(Int::class.java, IntTypeAdapter())
        builder.registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())

        builder.registerTypeAdapter(Long::class.java, LongDefaultAdapter())
        builder.registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())

        builder.registerTypeAdapter(Double::class.java, DoubleDefaultAdapter())
        builder.registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())

        builder.registerTypeAdapter(Float::class.java, FloatDefaultAdapter())
        builder.registerTypeAdapter(Float::class.javaPrimitiveType, FloatDefaultAdapter())

        return builder.create()
    }

}
