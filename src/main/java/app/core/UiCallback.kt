/*
 * Sends a three-argument callback to a detail screen's scroll helper, chosen by kind: 0 goes to
 * the daily screen and 1 to the hourly one, each with its own binding.
 */
package app.core

import com.renrafen.lib.weather.databinding.ActivityDailyDetailBinding
import com.renrafen.lib.weather.databinding.ActivityHourlyDetailBinding
import com.renrafen.lib.weather.ui.daily.DailyDetailActivity
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity

class UiCallback(
    val target: Any,
    val kind: Int,
) : TriFunction<Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        // The target and arguments are cast to a binding, a List, an Int and a Boolean, so a wrong
        // type throws ClassCastException; any kind other than 0 or 1 does nothing.
        when (kind) {
            0 ->
                DailyDetailActivity.scrollToLastItem(
                    target as ActivityDailyDetailBinding,
                    p1 as List<*>,
                    p2 as Int,
                    p3 as Boolean,
                )
            1 ->
                HourlyDetailActivity.scrollToBottomIfLast(
                    target as ActivityHourlyDetailBinding,
                    p1 as List<*>,
                    p2 as Int,
                    p3 as Boolean,
                )
        }
    }
}
