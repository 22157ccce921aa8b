package network

/**
 * The outcome of a server request: the parsed data, or the error that ended it.
 */
sealed class LocationResult<out T> {
    class Success<out T>(val data: T) : LocationResult<T>()
    class Failure(val throwable: Throwable) : LocationResult<Nothing>()
}
