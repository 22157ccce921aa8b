/*
 * Shows the notification settings screen: a toolbar with a title and a back action, and a switch
 * for the resident notification. The switch starts from PushStatusStore's state. Each toggle is
 * recorded in the settings store and in analytics, then starts or stops the resident service.
 */
package com.weather.forecast.news.ui

import android.os.Bundle
import app.core.AnalyticsProvider
import app.core.NotificationSettingsClickListener
import app.core.PushStatusStore
import app.core.ResidentNotifier
import app.core.applyBottomInsets
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityNotificationSettingsBinding
import weather.forecast.base.BaseActivity

class NotificationSettingsActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate when the root is passed to
     * setContentView.
     */
    val binding by lazy {
        ActivityNotificationSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily on first read, which is the initial switch state below.
     */
    private val settings by lazy {
        PushStatusStore()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val dp = binding.root
        dp.applyBottomInsets()
        val toolbar = binding.toolbar
        val main_text_notification_settings = getString(R.string.title_notification_settings)
        toolbar.addTitle(main_text_notification_settings, R.color.dark_mode_text)
        toolbar.addBackListener(
            com.renrafen.lib.weather.R.drawable.ic_back_dark,
            NotificationSettingsClickListener(this, 0)
        )
        toolbar.setBackgroundColor(this, com.renrafen.lib.weather.R.color.bg_status_bar)

        // Set before the listener is attached, so restoring the stored state does not log
        // analytics or start the service.
        binding.residentSwitch.isChecked =
            settings.isResidentEnabled()

        binding.residentSwitch.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsProvider.settings().putBoolean("residentSwitch", isChecked)
            AnalyticsProvider.analytics().track("resident_switch", "value" to isChecked.toString())
            // Turning the switch on starts the service with fixed arguments, and turning it off
            // stops it; analytics is written first in both cases.
            if (isChecked) {
                ResidentNotifier.startResidentService(this, 48, "open_resident")
            } else {
                ResidentNotifier.stopResidentService(this)
            }
        }

        // Tapping the row uses the same listener class as the toolbar's back button, but with flag
        // 1 instead of 0.
        binding.residentLayout.setOnClickListener( NotificationSettingsClickListener(this, 1) )
    }
}
