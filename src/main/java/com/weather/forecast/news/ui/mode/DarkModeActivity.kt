/*
 * Shows the dark mode choice screen: a toolbar with a back action and two options whose check
 * marks reflect the current mode, with the remaining setup handed to DarkModeSetupLambda in a
 * coroutine. A configuration change delivered to the activity recreates it, so views are rebuilt
 * with the new resources. onResume then reads isDarkMode to place the check mark.
 */
package com.weather.forecast.news.ui.mode

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.core.DarkModeSetupLambda
import app.core.applyBottomInsets
import app.core.isDarkMode
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityDarkModeBinding
import weather.forecast.base.BaseActivity

class DarkModeActivity : BaseActivity() {

    companion object {
        const val requestCode = 0
    }

    lateinit var binding: ActivityDarkModeBinding

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreating rebuilds the layout from the new configuration's resources, and the following
        // onResume re-evaluates the check marks.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val startBySelf = intent.getBooleanExtra("startBySelf", false)
        binding = ActivityDarkModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyBottomInsets()

        binding.tbDarkMode.addTitle(getString(R.string.dark_mode), com.renrafen.lib.weather.R.color.dark_mode_toolbar_text)
        binding.tbDarkMode.addBackListener(
            com.renrafen.lib.weather.R.drawable.ic_back_dark
        ) { finish() }
        binding.tbDarkMode.setBackgroundColor(this, com.renrafen.lib.weather.R.color.bg_status_bar)


        // The lambda is built from the binding and this activity and invoked in lifecycleScope, so
        // it is cancelled when the activity is destroyed.
        lifecycleScope.launch { DarkModeSetupLambda(binding, this@DarkModeActivity)() }
    }

    override fun onResume() {
        super.onResume()
        // Show the check mark of the current mode
        if (isDarkMode(this)) {
            // INVISIBLE keeps the hidden check mark's space, so the rows keep their layout
            // whichever mode is shown.
            binding.normalModeCheck.visibility = View.INVISIBLE
            binding.darkModeCheck.visibility = View.VISIBLE
        } else {
            binding.normalModeCheck.visibility = View.VISIBLE
            binding.darkModeCheck.visibility = View.INVISIBLE
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same back handling as the system back press.
        onBackPressed()
        return true
    }
}
