/*
 * Click handler for one option on the dark-mode screen, chosen by mode: 1 selects light, 0 toggles
 * the automatic switch, and any other value selects dark. Each branch updates the check marks,
 * applies a night mode through AppCompatDelegate, and stores that same AppCompatDelegate constant
 * under key_display_mode with PrefsHelper. This keeps the saved value matched with the mode that
 * is applied.
 */
package app.core

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.weather.forecast.news.databinding.ActivityDarkModeBinding
import com.weather.forecast.news.ui.mode.DarkModeActivity

class DarkModeClickListener(
    private val binding: ActivityDarkModeBinding,
    private val activity: DarkModeActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 and 1 are matched, so any other mode value, for example 2, falls to the else
        // branch and picks dark.
        when (mode) {
            1 -> {
                binding.normalModeCheck.visibility = View.VISIBLE
                binding.darkModeCheck.visibility = View.INVISIBLE
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                PrefsHelper.putPreference(activity, AppCompatDelegate.MODE_NIGHT_NO, "key_display_mode")
            }

            0 -> {
                binding.apply {
                    // The switch is flipped here in code instead of by the user touching it, so a
                    // click anywhere on this option toggles automatic mode.
                    autoModeSwitch.isChecked = !autoModeSwitch.isChecked
                    selectModeLayout.setVisible(!autoModeSwitch.isChecked)
                    // This branch reads selectModeLayout's visibility, as set just above, to
                    // choose between a fixed mode and following the system.
                    if (selectModeLayout.visibility == View.VISIBLE) {
                        // On leaving automatic, isDarkMode(activity) decides whether
                        // dark or light is stored and checked.
                        if (isDarkMode(activity)) {
                            darkModeCheck.visibility = View.VISIBLE
                            normalModeCheck.visibility = View.INVISIBLE
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                            PrefsHelper.putPreference(activity, AppCompatDelegate.MODE_NIGHT_YES, "key_display_mode")
                        } else {
                            normalModeCheck.visibility = View.VISIBLE
                            darkModeCheck.visibility = View.INVISIBLE
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                            PrefsHelper.putPreference(activity, AppCompatDelegate.MODE_NIGHT_NO, "key_display_mode")
                        }
                    } else {
                        // The switch is now on, so the mode follows the system, and the check
                        // marks keep whatever state they had.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        PrefsHelper.putPreference(activity, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "key_display_mode")
                    }
                }
            }

            else -> {
                binding.normalModeCheck.visibility = View.INVISIBLE
                binding.darkModeCheck.visibility = View.VISIBLE
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                PrefsHelper.putPreference(activity, AppCompatDelegate.MODE_NIGHT_YES, "key_display_mode")
            }
        }
    }
}
