/*
 * Hosts the edit-location fragment and passes it the referrer parsed from the launching intent,
 * with a default referrer when parsing fails.
 */
package com.weather.forecast.news.ui.location

import android.os.Bundle
import app.core.getReferrer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.util.FragmentTags
import com.weather.forecast.news.util.OpenEditLocationReferrer
import weather.forecast.base.BaseActivity

class EditLocationsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_locations)

        // valueOf throws for a string that is not an OpenEditLocationReferrer name. The raw value
        // and the exception are then sent to Crashlytics, and MINE_TAB_PAGE is used.
        val referrer = try {
            OpenEditLocationReferrer.valueOf(getReferrer(intent))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().setCustomKey("referrer", getReferrer(intent))
            FirebaseCrashlytics.getInstance().recordException(e)
            OpenEditLocationReferrer.MINE_TAB_PAGE
        }

        val tag = FragmentTags.QuickStart.EDIT_LOCATION
        // On recreation the fragment manager restores the existing fragment under this tag, so the
        // check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(tag.tagName) == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container_layout,
                EditLocationFragment().apply {
                    arguments = Bundle().apply {
                        putString("com.weather.forecast.news.referrer", referrer.name)
                    }
                },
                tag.tagName,
            ).commitNowAllowingStateLoss()
        }
    }
}
