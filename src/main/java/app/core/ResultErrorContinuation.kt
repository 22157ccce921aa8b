/*
 * Calls the suspending error handler with three null arguments and returns its result.
 */
package app.core

class ResultErrorContinuation() {
    suspend operator fun invoke(): Any? {
        return ErrorHandlerSuspend.handle(null, null, null)
    }
}
