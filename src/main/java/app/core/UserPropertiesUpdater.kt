/*
 * Writes device identity and permission state to analytics user properties and sets the
 * Crashlytics user id. Each call recomputes everything from the current context, so repeated calls
 * overwrite the same properties.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.device.DeviceId
import com.weather.forecast.news.data.news.repo.ProductType

class UserPropertiesUpdater(
    val fragment: StatisticalAnalyticsTracker,
) {

    fun update() {
        val context = fragment.appContext
        // The same prefixed id serves as both the analytics device_id and the Crashlytics user id.
        val id = ProductType.WeatherNews.prefix + DeviceId.getDeviceId(context)
        // Below API 33 there is no runtime notification permission, so only the app-level switch
        // decides; from 33 the POST_NOTIFICATIONS grant is also needed.
        val notiStatus = (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED) && NotificationManagerCompat.from(context)
            .areNotificationsEnabled()
        val locationStatus = LocationPermissions.hasLocationPermission(context)
        if (notiStatus) {
            AnalyticsProvider.settings().accessNotiPageTimes = 999
        }
        AnalyticsProvider.analytics().setUserProperty("device_id", id)
        AnalyticsProvider.analytics().setUserProperty("push_switch_sys_app", notiStatus.toString())
        AnalyticsProvider.analytics().setUserProperty("loc_switch_sys_app", locationStatus.toString())
        FirebaseCrashlytics.getInstance().setUserId(id)
    }
}
