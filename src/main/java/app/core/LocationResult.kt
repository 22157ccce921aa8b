package app.core

/**
 * The outcome of a location request: a LocationSuccess with its value or a LocationFailure.
 */
sealed interface LocationResult<out T>

class LocationSuccess<out T>(val value: T) : LocationResult<T>
