/*
 * Handles clicks on the weather fragment according to type. Types 0 and 1 both forward the click
 * to the location text view. Any other type opens the settings screen with the root view's
 * context.
 */
package app.core

import android.view.View
import com.renrafen.lib.weather.databinding.FragmentWeatherBinding
import com.renrafen.lib.weather.ui.setting.SettingActivity

class WeatherClickListener(val binding: FragmentWeatherBinding, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                binding.tvLocation.callOnClick()
            }
            1 -> {
                binding.tvLocation.callOnClick()
            }
            else -> {
                SettingActivity.start(binding.root.context)
            }
        }
    }
}
