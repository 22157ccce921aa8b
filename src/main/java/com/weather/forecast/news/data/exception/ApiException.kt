/*
 * Sealed, unchecked API errors, so a when over ApiException can cover every case.
 */
package com.weather.forecast.news.data.exception

sealed class ApiException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {

    /**
     * A null message becomes an empty string, and the code is kept as text.
     */
    class ResponseCodeException(val code: String, message: String? = null) : ApiException(message ?: "")

    class ResponseDataException(responseData: String) : ApiException("Response data: $responseData")
    
    class UnknownException(cause: Throwable) : ApiException("Unknown exception", cause)
}
