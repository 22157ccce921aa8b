/*
 * Wraps a computation's outcome as Success holding its value, or as Error holding any Throwable it
 * threw, after printing the stack trace.
 */
package com.renrafen.lib.weather.net

sealed class DataResult<out T> {
    data class Success<out T>(val data: T) : DataResult<T>()
    data class Error(val exception: Throwable) : DataResult<Nothing>()
}

inline fun <R> runCatchingReturnDataResult(block: () -> R): DataResult<R> {
    return try {
        DataResult.Success(block())
    } catch (e: Throwable) {
        e.printStackTrace()
        DataResult.Error(exception = e)
    }
}
