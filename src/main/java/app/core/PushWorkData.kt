/*
 * Carries one push job's id, sound and silent notifications, config and optional news id.
 */
package app.core

import android.app.Notification
import com.weather.forecast.news.push.base.PushConfig

data class PushWorkData(
    val id: Int,
    val soundNotification: Notification,
    val noSoundNotification: Notification,
    val config: PushConfig,
    val newsId: String?,
)
