/*
 * Brings topic subscriptions in line with the comma-separated list in AnalyticsProvider.allTopics,
 * holding a mutex so concurrent syncs do not interleave.
 */
package app.core

suspend fun syncKeywordsCoroutine() {
    val mutex = AnalyticsProvider.topicsMutex
    mutex.lock()
    try {
        AnalyticsProvider.settings().fcmTopicTypes.also { savedTopics ->
            if (savedTopics == AnalyticsProvider.allTopics) {
                return
            }
            val saved = savedTopics.split(",")
            val current = AnalyticsProvider.allTopics.split(",")
            // Example: saved "a,b" and current "b,c" unsubscribe a and subscribe c. Empty entries,
            // such as those from an empty saved string, are skipped.
            val oldTopics = saved.filter {
                it.isNotEmpty() && it !in current
            }
            oldTopics.forEach {
                AnalyticsProvider.unsubscribeTopic(it)
            }
            val newTopics =
                current.filter {
                    it.isNotEmpty() && it !in saved
                }
            newTopics.forEach {
                AnalyticsProvider.subscribeTopic(it)
            }
            // Saved only after both loops finish; if either loop throws, the old list stays and
            // the next sync recomputes the difference.
            AnalyticsProvider.settings().fcmTopicTypes = AnalyticsProvider.allTopics
        }
    } finally {
        // Also runs on the early return, so the lock is always released.
        mutex.unlock(null)
    }
}
