package app.core

import androidx.activity.result.ActivityResultCallback
import com.weather.forecast.news.ui.quickstart.PrivacyFragment

/**
 * The answer to the permission request made after consent: granted or not, quick start goes on
 * past the privacy step.
 */
class PrivacyFragment3(private val fragment: PrivacyFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.clickInterface.showTagFragment(fragment.tag)
    }
}
