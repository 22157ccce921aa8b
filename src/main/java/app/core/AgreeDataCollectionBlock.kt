package app.core

import android.Manifest
import android.os.Build
import com.weather.forecast.news.ui.quickstart.PrivacyFragment

/**
 * Runs once consent is recorded. On Android 13+ the notification permission is asked first and
 * PrivacyFragment3 moves on when it is answered; earlier versions move on at once.
 */
class AgreeDataCollectionBlock(private val fragment: PrivacyFragment, showPopularModeDialog: Boolean) {
    operator fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragment.permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            fragment.clickInterface.showTagFragment(fragment.tag)
        }
    }
}
