/*
 * Fills in the About screen: the privacy description, a toolbar with a title and a back action,
 * the version label and a styled privacy-agreement text. In debuggable builds the app icon also
 * gets a click listener and a long-click listener. The privacy settings entry is shown and made
 * clickable only when the ad SDK reports that privacy options are required for the user.
 */
package com.weather.forecast.news.ui.about

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import app.core.AboutClickListener
import app.core.ForecastLongClickListener2
import app.core.SplashClickListener
import app.core.TextStyler
import app.core.applyBottomInsets
import com.lanbelor.ads.AmberAdSdk
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityAboutBinding
import weather.forecast.base.BaseActivity

class AboutActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(inflate.root)
        val dp = inflate.root
        dp.applyBottomInsets()

        val printMessage = getString(R.string.privacy_desc)
        inflate.privacyDescContent.setText(printMessage)

        val main_text_about = getString(R.string.about)
        val dark_mode_text = com.renrafen.lib.weather.R.color.dark_mode_text

        inflate.tbAbout.apply {
            addTitle(main_text_about, dark_mode_text)
            // The back action uses flag DEFAULT_FLAG (0), while the debug icon click below uses
            // flag 1 on the same listener class.
            addBackListener(
                com.renrafen.lib.weather.R.drawable.ic_back_dark,
                AboutClickListener(this@AboutActivity, DEFAULT_FLAG)
            )
            setBackgroundColor(this@AboutActivity, com.renrafen.lib.weather.R.color.bg_status_bar)
        }

        // The version shown comes from this fixed string passed into the version_name_format
        // resource, not from package info.
        val version = getString(R.string.version_name_format, "1.8.3")
        inflate.appVersionTv.setText(version)

        TextStyler(this).styleText(
            inflate.privacyInfoTv,
            R.color.privacy_text,
            R.string.privacy_agree_by_about
        )


        // Kotlin's infix and binds tighter than !=, so the flags are masked first and then the bit
        // is tested against zero.
        val isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)

        if (isDebuggable) {

            inflate.appIconIv.apply {

                setOnClickListener(AboutClickListener(this@AboutActivity, 1))

                setOnLongClickListener(ForecastLongClickListener2(this@AboutActivity, DEFAULT_FLAG))
            }
        }

        // 当前用户所在区域是否需要显示隐私选项（例如 GDPR 区域）
        val showPrivacyMenu = AmberAdSdk.getInstance().isUmpPrivacyOptionsRequired()

        // When hidden, the view is GONE and gets no click listener at all.
        inflate.privacySettingsTv.apply {
            if (showPrivacyMenu) {
                visibility = View.VISIBLE
                setOnClickListener(SplashClickListener(0))
            } else {
                visibility = View.GONE
            }
        }
    }
}
