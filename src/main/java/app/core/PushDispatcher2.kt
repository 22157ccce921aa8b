/*
 * Dispatches stored supplementary push entries in order, each through the first registered handler
 * whose types include the entry's type, and stops at the first RESULT_OK.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult

class PushDispatcher2(types: Array<String>) : DelayedPushHandler(types) {

    override suspend fun dispatch(config: PushConfig): PushResult {
        var lastResult: PushResult = PushResult.RESULT_NO_DATA

        // A null list, or a list where no entry has a matching handler, yields RESULT_NO_DATA.
        val suppList = AnalyticsProvider.userRepository().getSupplementaryEntries() ?: return lastResult


        for (entry in suppList) {
            val matchedHandler = PushInitializer.handlers.firstOrNull { handler ->
                handler.types.contains(entry.type)
            } ?: continue

            // same settings with the entry's type, and the last flag set
            val currentConfig = config.copy(
                entry.type, config.component2(), config.component3(), config.component4(), config.component5(),
                config.component6(), config.component7(), config.component8(), config.component9(),
                config.component10(), config.component11(), config.component12(), config.component13(),
                config.component14(), true
            )
            val result = matchedHandler.delayThenDispatchWithType(currentConfig, entry) as PushResult

            // Each dispatched entry is deleted whatever its result, so entries after an OK stay
            // stored; e.g. if A gives NO_DATA and B gives OK, C is left and the call returns OK.
            AnalyticsProvider.userRepository().deleteReadListEntry(entry.type)
            lastResult = result

            if (lastResult == PushResult.RESULT_OK) break
        }

        return lastResult
    }
}
