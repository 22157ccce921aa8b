/*
 * Collects the flow with a new WeatherUiCollector built from each state passed in.
 */
package app.core

internal class SearchFlowCollectorJob(
    private val flow: Flow2,
) : suspend (AdRequestState) -> Unit {
    override suspend fun invoke(data: AdRequestState) {
        val collector = WeatherUiCollector(data, 1)
        flow.collect(collector)
    }
}
