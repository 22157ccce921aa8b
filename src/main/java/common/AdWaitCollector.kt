package common

import com.weather.forecast.news.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Gives the first ad MAX_WAIT_SECONDS to show; after that, or when the activity goes away, the wait
 * ends and the ad is released.
 */
class AdWaitCollector(
    private val isFinished: Ref.BooleanRef,
    private val activity: MainActivity,
    private val destroyAction: () -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= MAX_WAIT_SECONDS || activity.isFinishing) {
            isFinished.element = true
            destroyAction()
        }
    }

    companion object {
        const val MAX_WAIT_SECONDS = 5
    }
}
