/*
 * A suspend function object that forwards each AdRequestState to source.produce.
 */
package app.core

class CollectorLambda(private val source: AdRequestSource) :
    suspend (AdRequestState) -> Unit {
    override suspend fun invoke(value: AdRequestState) {
        source.produce(value)
    }
}
