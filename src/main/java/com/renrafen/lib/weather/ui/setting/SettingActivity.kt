/*
 * Builds a settings screen with a toolbar and seven selectors: wind speed, temperature, distance,
 * pressure, precipitation, clock and date format. Each selector is filled from the
 * WeatherUnitManager created for this activity. initView hands each selector the manager's option
 * list and the position of the current option. When the user taps a cell, the selector reports
 * that position, and its listener maps it back into the same list and passes the entry to the
 * matching setup call. The screen is opened through start and closed by the toolbar back arrow via
 * onBackClick.
 */
package com.renrafen.lib.weather.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.applyBottomInsets
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.ActivitySettingBinding
import com.renrafen.lib.weather.util.WeatherUnitManager
import weather.forecast.base.BaseActivity

class SettingActivity: BaseActivity() {
    companion object {
        /**
         * Puts no extras on the Intent, so the selectors take their state from the unit manager in
         * onCreate rather than from the caller.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SettingActivity::class.java
                )
            )
        }

        /**
         * Finishes the given activity. The toolbar back listener calls it with this activity and
         * the tapped view.
         */
        fun onBackClick(activity: SettingActivity, v: View) {
            activity.finish()
        }
    }

    /**
     * Created once per activity instance, before onCreate runs, and shared by all seven selector
     * listeners.
     */
    private val unitManager = WeatherUnitManager.createWeatherUnitManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyBottomInsets()
        initView(binding)
    }

    private fun initView(binding: ActivitySettingBinding) {
        binding.tbWeatherUnit.addTitle(getString(R.string.weatherUnits), R.color.dark_mode_toolbar_text)
        binding.tbWeatherUnit.addBackListener(R.drawable.ic_back_dark) { onBackClick(this, it) }
        binding.tbWeatherUnit.setBackgroundColor(this, R.color.bg_status_bar)

        binding.ucWindSpeed.apply {
            // The second argument is the current unit's position in the same list given to
            // setUnits, so the saved choice starts highlighted. The listener looks the tapped
            // position up in allWindSpeedUnits() again, which relies on that call returning its
            // units in the same order each time.
            setUnits(unitManager.allWindSpeedUnits().toList(), unitManager.allWindSpeedUnits().toList().indexOf(unitManager.currentWindSpeedUnit()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    unitManager.setupWindSpeedUnit(unitManager.allWindSpeedUnits()[index])
                }
            })
        }
        binding.ucResetTemp.apply {
            setUnits(unitManager.allTempUnits().toList(), unitManager.allTempUnits().toList().indexOf(unitManager.currentTempUnit()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    unitManager.setupTempUnit(unitManager.allTempUnits()[index])
                }
            })
        }
        binding.ucResetDistance.apply {
            setUnits(unitManager.allDistanceUnits().toList(), unitManager.allDistanceUnits().toList().indexOf(unitManager.currentDistanceUnit()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    unitManager.setupDistanceUnit(unitManager.allDistanceUnits()[index])
                }
            })
        }
        binding.ucResetPres.apply {
            setUnits(unitManager.allPresUnits().toList(), unitManager.allPresUnits().toList().indexOf(unitManager.currentPresUnit()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    // Pressure and precipitation persist through setupPres and setupPrec but are
                    // wired the same way as the other rows.
                    unitManager.setupPres(unitManager.allPresUnits()[index])
                }
            })
        }
        binding.ucResetRain.apply {
            setUnits(unitManager.allPrecUnits().toList(), unitManager.allPrecUnits().toList().indexOf(unitManager.currentPrecUnit()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    unitManager.setupPrec(unitManager.allPrecUnits()[index])
                }
            })
        }
        binding.ucResetClock.apply {
            setUnits(unitManager.allClockUnits().toList(), unitManager.allClockUnits().toList().indexOf(unitManager.currentClockUnit()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    unitManager.setupClock(unitManager.allClockUnits()[index])
                }
            })
        }
        binding.ucResetDate.apply {
            // The date format strings are drawn as the cell labels, so each format string is
            // exactly the text the user sees.
            setUnits(unitManager.allDateFormats().toList(), unitManager.allDateFormats().toList().indexOf(unitManager.currentDateFormat()))
            setOnUnitClickListener(object: UnitCheckView.OnUnitClickListener {
                override fun onUnitChecked(index: Int) {
                    unitManager.setupDateFormat(unitManager.allDateFormats()[index])
                }
            })
        }

    }

}
