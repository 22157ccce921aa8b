package app.core

suspend fun syncKeywordsCoroutine() {
    val mutex = AppStateHolder.topicsMutex
    // The lock covers both the comparison and the save, so concurrent syncs don't interleave.
    // finally releases it on the early return as well.
    mutex.lock()
    try {
        AppComponents.settings().fcmTopicTypes.also { savedTopics ->
            if (savedTopics == AppStateHolder.allTopics) {
                return
            }
            val oldTopics = savedTopics.split(",").filter {
                it !in AppStateHolder.allTopics
            }
            oldTopics.forEach {
                AppStateHolder.subscribeTopic(it)
            }
            val newTopics =
                AppStateHolder.allTopics.split(",").filter {
                    it !in savedTopics
                }
            newTopics.forEach {
                AppStateHolder.unsubscribeTopic(it)
            }
            AppComponents.settings().fcmTopicTypes = AppStateHolder.allTopics
        }
    } finally {
        mutex.unlock(null)
    }
}
