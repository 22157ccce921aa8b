package com.renrafen.lib.weather.net

/**
 * Any Throwable from block, Errors included, becomes DataResult.Error; nothing propagates.
 */
inline fun <R> runCatchingReturnDataResult(block: () -> R): DataResult<R> {
    return try {
        DataResult.Success(block())
    } catch (e: Throwable) {
        e.printStackTrace()
        DataResult.Error(exception = e)
    }
}
