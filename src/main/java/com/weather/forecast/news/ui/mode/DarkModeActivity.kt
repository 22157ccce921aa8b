package com.weather.forecast.news.ui.mode

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import core.AppUtils
import app.core.ClickDispatcher
import app.core.CoroutineLauncher
import app.core.DarkModeSetupLambda
import core.applyBottomInsets
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityDarkModeBinding
import weather.forecast.base.BaseActivity

/**
 * Screen for choosing between normal and dark mode.
 */
class DarkModeActivity : BaseActivity() {

    companion object {
        const val requestCode = 0
    }

    lateinit var binding: ActivityDarkModeBinding

    /**
     * Recreates on any configuration change delivered here, including a night-mode switch, so
     * themed resources and the check marks match the new mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val startBySelf = intent.getBooleanExtra("startBySelf", false)
        binding = ActivityDarkModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyBottomInsets()

        binding.toolbar.addTitle(getString(R.string.dark_mode), com.renrafen.lib.weather.R.color.dark_mode_toolbar_text)
        binding.toolbar.addBackListener(
            com.renrafen.lib.weather.R.drawable.ic_back_dark,
            ClickDispatcher(this, 5)
        )
        binding.toolbar.setBackgroundColor(this, com.renrafen.lib.weather.R.color.bg_status_bar)


        CoroutineLauncher.launch(lifecycleScope, null, null, DarkModeSetupLambda(binding, this, null), 3)
    }

    override fun onResume() {
        super.onResume()
        // Show the check mark of the current mode
        if (AppUtils.isDarkMode(this)) {
            binding.normalModeCheck.visibility = View.INVISIBLE
            binding.darkModeCheck.visibility = View.VISIBLE
        } else {
            binding.normalModeCheck.visibility = View.VISIBLE
            binding.darkModeCheck.visibility = View.INVISIBLE
        }

    }

    /**
     * Up navigation goes through the normal back handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
