/*
 * Holds stateless function values for passing where a lambda is expected: notification channel
 * configurators, DataStore corruption handlers, and small mappers and predicates. Each channel
 * lambda only sets a name and badge visibility on the builder it is given, so the caller still
 * sets importance, sound and vibration and then builds the channel. The corruption handlers wrap
 * and log the exception to Crashlytics, then return replacement Preferences.
 */
package app.core

import androidx.core.app.NotificationChannelCompat
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.util.AppPreferences

object SwitchLambda {

    /**
     * The three mute configurators hide the badge; the other nine turn it on. The name string is
     * the only other difference between them.
     */
    val MuteAsNotMaxChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("mute")
            .setShowBadge(false)
    }

    val MuteAsSlientMaxChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("mute_max")
            .setShowBadge(false)
    }

    val MuteAsSlientLowChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("mute_low")
            .setShowBadge(false)
    }

    val SoundMaxChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("sound_max")
            .setShowBadge(true)
    }

    val SoundChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("sound")
            .setShowBadge(true)
    }

    val SoundLowChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("sound_low")
            .setShowBadge(true)
    }

    val SoundVibrateChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("sound_and_vibrate")
            .setShowBadge(true)
    }

    val SoundVibrateLowChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("sound_and_vibrate_low")
            .setShowBadge(true)
    }

    val SoundVibrateMaxChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("sound_and_vibrate_max")
            .setShowBadge(true)
    }


    val VibrateChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("vibrate")
            .setShowBadge(true)
    }

    val VibrateLowChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("vibrate_low")
            .setShowBadge(true)
    }

    val VibrateMaxChannel: (NotificationChannelCompat.Builder) -> Unit = { builder ->
        builder.setName("vibrate_max")
            .setShowBadge(true)
    }

    // CorruptionException 처리: Crashlytics에 기록 + 두 플래그를 false로 둔 Preferences 반환
    val if_corruption = { ce: CorruptionException ->
        FirebaseCrashlytics.getInstance().recordException(RuntimeException(ce))
        emptyPreferences().toMutablePreferences().apply {
            set(AppPreferences.enableQuickStartKey, false)
            set(AppPreferences.isFirstFlowKey, false)
        }
    }

    // CorruptionException 처리: Crashlytics에 기록 + 빈 Preferences 반환
    val if_corruption_empty = { ce: CorruptionException ->
        FirebaseCrashlytics.getInstance().recordException(RuntimeException(ce))
        emptyPreferences()
    }

    /**
     * Joins the pair with " = ", so ("code", "42") gives "code = 42".
     */
    val if_print_error = { pair: Pair<String, String> ->
        "${pair.first} = ${pair.second}"
    }

    /**
     * Uses a comma with no spaces: ["a", "b"] gives "a,b", and an empty list gives an empty
     * string.
     */
    val if_list_to_string = { it: List<String> -> it.joinToString(",") }

    val if_article_id = { news: NewsArticle -> news.id }

    /**
     * True for every id except 10003 and 10004, so an item with id 10003 gives false.
     */
    val if_not_safe_code = { data: PushWorkData ->
        data.id != 10004 && data.id != 10003
    }

    /**
     * True only for null, so it can be passed as a filter or predicate over nullable values.
     */
    val if_null = { t: Any? -> t == null }

    /**
     * Copies the characters of any CharSequence, such as a StringBuilder, into a String.
     */
    val if_to_string = { t: CharSequence ->
        t.toString()
    }
}
