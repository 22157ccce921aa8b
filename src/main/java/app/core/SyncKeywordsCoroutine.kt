package app.core

suspend fun syncKeywordsCoroutine() {
    val mutex = AnalyticsProvider.topicsMutex
    // The lock covers both the comparison and the save, so concurrent syncs don't interleave.
    // finally releases it on the early return as well.
    mutex.lock()
    try {
        AnalyticsProvider.settings().fcmTopicTypes.also { savedTopics ->
            if (savedTopics == AnalyticsProvider.allTopics) {
                return
            }
            val oldTopics = savedTopics.split(",").filter {
                it.isNotEmpty() && it !in AnalyticsProvider.allTopics.split(",")
            }
            oldTopics.forEach {
                AnalyticsProvider.unsubscribeTopic(it)
            }
            val newTopics =
                AnalyticsProvider.allTopics.split(",").filter {
                    it.isNotEmpty() && it !in savedTopics.split(",")
                }
            newTopics.forEach {
                AnalyticsProvider.subscribeTopic(it)
            }
            AnalyticsProvider.settings().fcmTopicTypes = AnalyticsProvider.allTopics
        }
    } finally {
        mutex.unlock(null)
    }
}
