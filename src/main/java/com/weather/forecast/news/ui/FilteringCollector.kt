/*
 * Wraps another FlowCollector and forwards only the values for which the suspending predicate
 * returns true, dropping the rest.
 */
package com.weather.forecast.news.ui

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(
    private val terminal: FlowCollector<T>,
    private val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            terminal.emit(value)
        }
    }
}
