package app.core

import kotlinx.coroutines.sync.withLock

/**
 * Keeps the FCM language topic ("lang_" and the news language) in step with the device.
 */
suspend fun languageSync() {
    // The topic change runs under the mutex so that concurrent runs cannot interleave
    // subscribe and unsubscribe calls; the lock is released even if a call throws.
    AnalyticsProvider.topicsMutex.withLock {
        val isSyncEnabled = AnalyticsProvider.newsRepository().shouldSkipEmptyLanguage()
        val topicLanguage = AnalyticsProvider.settings().fcmTopicLanguage
        // When news is off for the device's language and a topic is stored, the subscription is
        // dropped and the stored topic is cleared.
        if (isSyncEnabled && topicLanguage.length > 0) {
            AnalyticsProvider.unsubscribeTopic(topicLanguage)
            AnalyticsProvider.settings().fcmTopicLanguage = ""
        } else if (!isSyncEnabled) {
            // A news language of "en" gives the topic "lang_en".
            val currentTopicLanguage = "lang_${AnalyticsProvider.newsRepository().resolveLanguage()}"
            // Topics are only switched when the language changed, which avoids a repeated
            // unsubscribe and subscribe.
            if (topicLanguage != currentTopicLanguage) {
                AnalyticsProvider.unsubscribeTopic(topicLanguage)
                AnalyticsProvider.subscribeTopic(currentTopicLanguage)
                AnalyticsProvider.settings().fcmTopicLanguage = currentTopicLanguage
            }
        }
    }
}
