/*
 * Shows a moon card: today's phase drawn from a LunarPhaseData percent with its description, and
 * fixed full-moon and new-moon icons beside the next date of each. The constructor inflates the
 * layout, binds every child view and may restyle the card. setContent must then be called to fill
 * it, and null data leaves the views unchanged.
 */
package com.renrafen.lib.weather.ui.moon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.LunarPhaseData
import com.renrafen.lib.weather.util.WeatherGlobal
import app.core.dp
import kotlin.math.abs

class MoonInfoView constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val ivMoonToday: ImageView
    private val ivMoonFull: ImageView
    private val ivMoonNew: ImageView
    private val tvMoonTodayDes: TextView
    private val tvMoonFull: TextView
    private val tvMoonNew: TextView
    private val moonInfoRoot: ConstraintLayout
    private val moonInfoDivider: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_home_part_moon, this)
        ivMoonToday = findViewById<ImageView>(R.id.fragment_home_iv_moon_today)!!
        ivMoonFull = findViewById<ImageView>(R.id.fragment_home_iv_moon_full)!!
        ivMoonNew = findViewById<ImageView>(R.id.fragment_home_iv_moon_new)!!
        tvMoonTodayDes = findViewById<TextView>(R.id.fragment_home_tv_moon_today_des)!!
        tvMoonFull = findViewById<TextView>(R.id.fragment_home_tv_moon_full)!!
        tvMoonNew = findViewById<TextView>(R.id.fragment_home_tv_moon_new)!!
        moonInfoRoot = findViewById<ConstraintLayout>(R.id.fragment_home_moon_root)!!
        moonInfoDivider = findViewById<ImageView>(R.id.fragment_home_moon_divider)!!
        // With the new background the card gets a card drawable, 8dp side margins that keep its
        // vertical margins, a visible divider and a 29dp top margin on today's icon. The layout
        // params are reassigned so that the change takes effect.
        if (WeatherGlobal.useNewBackground) {
            moonInfoRoot.background = ContextCompat.getDrawable(context, R.drawable.bg_weather_card)
            moonInfoRoot.layoutParams.let {
                it as ConstraintLayout.LayoutParams
                it.setMargins(8.dp.toInt(), it.topMargin, 8.dp.toInt(), it.bottomMargin)
                moonInfoRoot.layoutParams = it
            }
            moonInfoDivider.visibility = VISIBLE
            ivMoonToday.layoutParams.let {
                it as ConstraintLayout.LayoutParams
                it.topMargin = 29.dp.toInt()
                ivMoonToday.layoutParams = it
            }
        }
    }

    fun setContent(data: LunarPhaseData?, @ColorRes textColor: Int) {
        data ?: return
        ivMoonToday.setImageDrawable(MoonPhaseDrawable(ivMoonToday, textColor).apply {
            // phasePercent can arrive on two scales. Magnitudes above 100 are divided by 10000 and
            // others by 100, so 4500 and 45 both give 0.45. The sign is kept, and a negative value
            // makes the drawable draw the waning side.
            updatePhase((if (abs(data.phasePercent) > 100) data.phasePercent / 10000F else (data.phasePercent / 100F)).toFloat())
        })
        // The description uses a 0–100 scale instead, so 4500 becomes 45.0 and 45 stays 45.0.
        tvMoonTodayDes.text = LunarPhaseData.parsePhasePercent(context, if (abs(data.phasePercent) > 100) (data.phasePercent / 100F).toDouble() else data.phasePercent.toDouble())

        ivMoonFull.setImageDrawable(MoonPhaseDrawable(ivMoonFull, textColor).apply {
            updatePhase(1F)
        })
        tvMoonFull.text = data.nextFullMoonDate

        ivMoonNew.setImageDrawable(MoonPhaseDrawable(ivMoonNew, textColor).apply {
            updatePhase(0F)
        })
        tvMoonNew.text = data.nextNewMoonDate
    }

}
