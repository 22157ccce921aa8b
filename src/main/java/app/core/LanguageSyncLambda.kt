package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

final class LanguageSyncLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion),
    Function2<Any?, Any?, Any?> {
    lateinit var mutex: AppState

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        return LanguageSyncLambda(2, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (this.create(scope, completion as Continuation<*>) as LanguageSyncLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val mutex: AppState
        // Label 0 is the first entry; label 1 is the resume after the lock has been taken.
        when (this.label) {
            0 -> {
                mutex = AnalyticsProvider.appState
                this.mutex = mutex
                this.label = 1
                if (mutex.lock(this) === suspended) {
                    // the lock is taken later; this method runs again on resume
                    return suspended
                }
            }

            1 -> {
                mutex = this.mutex
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The topic change runs under the mutex so that concurrent runs cannot interleave
        // subscribe and unsubscribe calls; finally releases the lock even if a call throws.
        try {
            val isSyncEnabled = AnalyticsProvider.getSettings().isSyncEnabled()
            val topicLanguage = AnalyticsProvider.getPushStatusStore().fcmTopicLanguage
            // When sync is on and a topic is stored, the subscription is dropped and the stored
            // topic is cleared.
            if (isSyncEnabled && topicLanguage.length > 0) {
                AnalyticsProvider.unsubscribeTopic(topicLanguage)
                AnalyticsProvider.getPushStatusStore().fcmTopicLanguage = ""
            } else {
                val preferenceSettings = AnalyticsProvider.getSettings()
                // A language code of "en" gives the topic "lang_en".
                val currentTopicLanguage = "lang_${preferenceSettings.getLanguageCode()}"
                // Topics are only switched when the language changed, which avoids a repeated
                // unsubscribe and subscribe.
                if (topicLanguage != currentTopicLanguage) {
                    AnalyticsProvider.unsubscribeTopic(topicLanguage)
                    AnalyticsProvider.subscribeTopic(currentTopicLanguage)
                    AnalyticsProvider.getPushStatusStore().fcmTopicLanguage = currentTopicLanguage
                }
            }
        } finally {
            mutex.unlock(null)
        }
        return Unit
    }
}
