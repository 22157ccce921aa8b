package app.core

import com.weather.forecast.news.databinding.ActivityGuideOpenBinding
import com.weather.forecast.news.ui.GuideOpenActivity
import kotlinx.coroutines.delay

class GuideOpenAnimationLambda(
    private val activity: GuideOpenActivity,
    private val binding: ActivityGuideOpenBinding
) {

    suspend operator fun invoke() {
        // Replays the hand animation every 2.5 seconds while the activity still holds it
        while (true) {
            // A null animation ends the coroutine.
            val animation = activity.slideAnimation ?: return
            binding.ivHand.startAnimation(animation)
            delay(2500L)
        }
    }
}
