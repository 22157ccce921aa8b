/*
 * Maps each integer code to one click action, casting the stored target to the type that action
 * needs and often passing the clicked view along. The code is fixed at construction, so a target
 * whose type does not match its code fails with ClassCastException only when the view is clicked.
 * Codes are not contiguous. Any code not listed, including 5, 7 and 9, falls to the last branch
 * and casts the target to p1.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.renrafen.lib.weather.ui.daily.DailyForecastAdapter
import com.renrafen.lib.weather.ui.hourly.HourlyForecastAdapter
import com.renrafen.lib.weather.ui.radar.RadarDetailActivity
import com.renrafen.lib.weather.ui.setting.SettingActivity
import com.renrafen.lib.weather.ui.widget.AddWidgetView
import com.applovin.impl.h1
import com.applovin.impl.p1
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.MaterialDatePicker
import com.weather.forecast.news.ui.location.EditLocationsActivity
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.comment.ReportBadBottomSheetDialog
import com.weather.forecast.news.ui.news.comment.ReportCommentBottomSheetDialog
import com.weather.forecast.news.ui.news.source.NewsSourceActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.weather.WeatherFragment

// Shared click listener: the code selects which action runs on the captured target.
class ClickDispatcher(val target: Any, val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0 -> AddWidgetView.onClickWithContext(target as Context, v)
            1 -> AddWidgetView.onViewClicked(target as AddWidgetView, v)
            2 -> (target as UnitBubbleView).dismiss("click")
            3 -> {
                val clearTarget = target as InputFieldHolder
                // Nothing happens when editText is null; otherwise updateVisibility runs only
                // after the text has been emptied.
                clearTarget.editText?.let {
                    it.text?.clear()
                    clearTarget.updateVisibility()
                }
            }
            4 -> DailyForecastAdapter.handleItemClick(target as DailyForecastAdapter, v)
            6 -> {
                val action = target as ActionHandler
                action.execute()
            }
            8 -> HourlyForecastAdapter.performHourlyClick(target as HourlyForecastAdapter, v)
            10 -> {
                (target as LocationGuideView).dismiss()
            }
            11 -> {
                val pdr = target as MaterialDatePicker<*>
                val btn = pdr.T
                btn.isEnabled = pdr.f().B()
                // G toggles here: 1 becomes 0 and any other value becomes 1, before R_2 is passed
                // to j and i runs.
                pdr.R_2.toggle()
                pdr.G = if (pdr.G == 1) 0 else 1
                pdr.j(pdr.R_2)
                pdr.i()
            }
            12 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            14 -> (target as NewsSourceActivity).viewModel.setLoading(false)
            17 -> {
                val pdr = target as PasswordFieldHolder
                pdr.textView?.let {
                    // The caret position is saved before the transformation method is swapped and
                    // restored afterward. selectionEnd is -1 when there is no selection, and that
                    // case skips setSelection.
                    val cur = it.selectionEnd
                    // A PasswordTransformationMethod means the text is currently masked, so it is
                    // removed to show plain text; otherwise masking is applied again.
                    if (it.transformationMethod is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cur >= 0) {
                        it.setSelection(cur)
                    }
                    pdr.updateVisibility()
                }
            }
            19 -> RadarDetailActivity.onBackClick(target as RadarDetailActivity, v)
            // Codes 20 and 21 swap between the two report sheets. Each dismisses itself and opens
            // the other with the same uid and content, tagged with a marker class's simple name.
            20 -> {
                val rbfl = target as ReportBadBottomSheetDialog
                rbfl.dismiss()
                val dialog =
                    ReportCommentBottomSheetDialog(rbfl.uid, rbfl.content)
                dialog.show(rbfl.parentFragmentManager, ReportCommentTag::class.java.simpleName)
            }
            21 -> {
                val rbfl = target as ReportCommentBottomSheetDialog
                rbfl.dismiss()
                val dialog =
                    ReportBadBottomSheetDialog(rbfl.uid, rbfl.content)
                dialog.show(rbfl.parentFragmentManager, ReportBadTag::class.java.simpleName)
            }
            22 -> SettingActivity.onBackClick(target as SettingActivity, v)
            25 -> {
                val adb = target as LoadingDialog2
                // Cancels only when all three conditions hold; otherwise the click does nothing.
                if (adb.cancelRequested && adb.isShowing && adb.cancelOnBack) {
                    adb.cancel()
                }
            }
            27 -> {
                val cur = target as WeatherFragment
                // Opens location editing through the fragment's launcher, with a referrer extra
                // naming the weather tab as the source.
                val intent = Intent(cur.context, EditLocationsActivity::class.java)
                    .putExtra("com.weather.forecast.news.referrer", "WEATHER_TAB_PAGE")
                cur.helper.launcher.launch(intent)
            }
            28 -> h1.a(target as h1, v)
            else -> p1.i(target as p1, v)
        }
    }
}
