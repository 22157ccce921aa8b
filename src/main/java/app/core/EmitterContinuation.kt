/*
 * Suspend wrapper that emits null into the held EmitterFlow fl.
 */
package app.core

class EmitterContinuation(val fl:EmitterFlow){
    suspend fun resume()=fl.emit(null)
}
