/*
 * Gives the news tab its own back press. A first press refreshes the feed and shows a toast, and a
 * press soon after finishes the activity, unless an update dialog takes the press. A lifecycle
 * observer drops the callback at pause.
 */
package com.weather.forecast.news.ui.news

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.showUpdateDialog
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.MainFragment

/** The news tab's back press, registered from NewsListFragment.onResume. */
fun NewsListFragment.addBackPressedCallback() {
    val callback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A true result means the update dialog consumed this press.
                if (showUpdateDialog(context)) {
                    return
                }
                if ((parentFragment as MainFragment).isClickTooFrequent()) {
                    requireActivity().finish()
                } else {
                    viewModel.onRefresh("tab_news_refresh_type_back")
                    Toast.makeText(
                        requireContext(),
                        R.string.click_again_to_exit,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    // With the fragment as owner, the dispatcher calls this callback only while the fragment is
    // started.
    requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    // Removed on pause; onResume registers a fresh one.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                callback.remove()
                // The observer also removes itself, so one registered on each resume does not pile
                // up.
                source.lifecycle.removeObserver(this)
            }
        }
    })
}
