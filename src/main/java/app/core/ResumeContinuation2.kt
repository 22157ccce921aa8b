/*
 * Holds the resume state for WeatherWidgetProvider.fetchWeather. On resume it stores the result,
 * sets the sign bit of label, and calls fetchWeather again with itself as the continuation.
 */
package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation2(
    @JvmField val owner: WeatherWidgetProvider,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return WeatherWidgetProvider.fetchWeather(owner, null, false, this)
    }
}
