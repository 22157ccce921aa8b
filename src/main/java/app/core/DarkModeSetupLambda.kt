/*
 * Sets up the dark mode screen by reading the stored display mode, checking the auto switch only
 * when that mode is -1, and hiding the manual mode choices while the switch is on. The three rows
 * get listeners with indexes 0, 1 and 2.
 */
package app.core

import com.weather.forecast.news.databinding.ActivityDarkModeBinding
import com.weather.forecast.news.ui.mode.DarkModeActivity

class DarkModeSetupLambda(
    private val binding: ActivityDarkModeBinding,
    private val activity: DarkModeActivity
) {

    suspend operator fun invoke() {
        val autoModeSwitch = binding.autoModeSwitch
        // -1 in "key_display_mode" means the mode follows the system
        val displayMode = PrefsHelper.getValue(activity, -1, "key_display_mode")
        // The stored value is cast to Int, so a value of another type throws here.
        autoModeSwitch.isChecked = (displayMode as Int) == -1
        binding.selectModeLayout.setVisible(!autoModeSwitch.isChecked)

        binding.autoModeLayout.setOnClickListener(DarkModeClickListener(binding, activity, 0));
        binding.normalModeLayout.setOnClickListener(DarkModeClickListener(binding, activity, 1));
        binding.darkModeLayout.setOnClickListener(DarkModeClickListener(binding, activity, 2));
    }
}
