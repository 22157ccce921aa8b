/*
 * Hosts the quick-start steps in one child container and moves between them through
 * showTagFragment. Each call maps the tag of the finished step to the next one: none leads to
 * privacy, privacy leads to location editing, and location editing or a privacy refusal ends the
 * flow. When the flow ends, the host activity launches the main content. onAttach requires that
 * activity to be an ActivityContract, and the end branches cast it to MainActivity.
 */
package com.weather.forecast.news.ui.quickstart

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.ActivityContract
import app.core.MainContentCoroutine
import app.core.QuickStartPromptClickInterface
import app.core.launchMain
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.location.EditLocationFragment
import com.weather.forecast.news.ui.util.FragmentTags.QuickStart
import com.weather.forecast.news.util.OpenEditLocationReferrer
import kotlinx.coroutines.launch
import weather.forecast.base.BaseFragment

class QuickStartMainFragment : BaseFragment(R.layout.fragment_main_quick_start),
    QuickStartPromptClickInterface {

    lateinit var quickStartEndedInterface: ActivityContract

    override fun showTagFragment(tagName: String?) {
        // Examples: null gives PRIVACY, PRIVACY gives EDIT_LOCATION, and EDIT_LOCATION or
        // PRIVACYREFUSE give null. Any other tag also restarts at PRIVACY.
        val newTagName: String? = when (tagName) {
            QuickStart.PRIVACY.tagName -> // PrivacyFragment显示
                QuickStart.EDIT_LOCATION.tagName

            QuickStart.EDIT_LOCATION.tagName, QuickStart.PRIVACYREFUSE.tagName -> null
            else -> QuickStart.PRIVACY.tagName
        }
        // Prevents adding a step that is already attached under its tag, for example when
        // onViewCreated runs again after the view is recreated.
        if (childFragmentManager.findFragmentByTag(newTagName) != null) {
            return
        }
        val fragment: Fragment? = when (newTagName) {
            QuickStart.PRIVACY.tagName -> PrivacyFragment()
            QuickStart.EDIT_LOCATION.tagName -> {
                val referrer = OpenEditLocationReferrer.QUICK_START
                EditLocationFragment().apply {
                    arguments = Bundle().apply {
                        // The referrer is passed as the enum's name under this key.
                        putString("com.weather.forecast.news.referrer", referrer.name)
                    }
                }
            }

            else -> null
        }
        // A privacy refusal starts the main screen through launchMain with false. Finishing
        // location editing instead runs MainContentCoroutine once the activity is started.
        if (fragment == null && newTagName == null && TextUtils.equals(tagName, QuickStart.PRIVACYREFUSE.tagName)) {
            // This cast throws if the host is any ActivityContract other than MainActivity.
            val context = quickStartEndedInterface as MainActivity
            context.lifecycleScope.launch { launchMain(context, false, null) }
        } else if (fragment == null) {
            val context = quickStartEndedInterface as MainActivity
            context.lifecycleScope.launchWhenStarted { MainContentCoroutine(context).invokeSuspend() }
        } else {
            // replace keeps at most one step in the container at a time, tagged with its step.
            childFragmentManager.beginTransaction()
                .replace(R.id.quick_start_main_fragment_container, fragment, newTagName)
                .commit()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityContract) {
            quickStartEndedInterface = context
        } else {
            throw Exception()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing null starts the flow at the privacy step.
        showTagFragment(null)
    }
}
