package app.core

import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.util.FragmentTags

/**
 * Coroutine that switches MainActivity to the main content fragment.
 */
class MainContentCoroutine(
    val activity: MainActivity
) {
    /**
     * Switches activity to the MAIN content fragment when the coroutine runs.
     */
    suspend fun invokeSuspend() {
        MainActivity.showContentFragment(activity, FragmentTags.MainContent.MAIN)
    }
}
