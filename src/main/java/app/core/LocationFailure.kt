/*
 * Failure result of a location lookup, wrapping its Throwable.
 */
package app.core

class LocationFailure(val throwable: Throwable) : LocationResult<Nothing>
