package app.core

import android.media.AudioAttributes
import android.provider.Settings
import androidx.core.app.NotificationChannelCompat

/**
 * One notification channel. mode: 0 mute, 1 vibrate, 2 sound, 3 sound and vibrate; only the
 * mute channels show no badge.
 */
object ChannelFactory {
    fun create(id: String, mode: Int, importance: Int, name: () -> String): NotificationChannelCompat {
        val sound = mode == 2 || mode == 3
        return NotificationChannelCompat.Builder(id, importance)
            .setName(name())
            .setShowBadge(mode != 0)
            .setVibrationEnabled(mode == 1 || mode == 3)
            .setSound(
                if (sound) Settings.System.DEFAULT_NOTIFICATION_URI else null,
                if (sound) AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build() else null
            )
            .build()
    }
}
