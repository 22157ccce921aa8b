/*
 * Suspend wrapper that has adManager make a request with a null argument.
 */
package app.core

class AdRequestContinuation(val adManager:AdRequester){
    suspend fun resume()=adManager.request(null)
}
