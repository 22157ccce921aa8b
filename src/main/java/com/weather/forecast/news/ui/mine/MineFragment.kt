/*
 * Builds the "mine" tab: a list of settings rows that open screens, a system settings page or
 * dialogs through one shared click handler, plus a bottom banner ad. onViewCreated binds the view
 * and wires the rows. It keeps the rate row in step with a stored flag, both once at start and
 * whenever ChannelRegistry.mineEvents emits. onResume reloads the banner when needed, refreshes
 * the notification red dot and re-registers a back callback that reports to the parent
 * MainFragment. onDestroyView releases the banner.
 */
package com.weather.forecast.news.ui.mine

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.AddWidgetDialog
import app.core.BannerAdHolder
import app.core.DensityUtils
import app.core.EditLocationNavigator
import app.core.ChannelRegistry
import app.core.FeedbackDialog
import app.core.FullScreenIntentDialog
import app.core.RateDialog
import app.core.showUpdateDialog
import app.core.applyTopInsets
import app.core.setFromRecent
import com.renrafen.lib.weather.ui.setting.SettingActivity
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentMineBinding
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.NotificationSettingsActivity
import com.weather.forecast.news.ui.about.AboutActivity
import com.weather.forecast.news.ui.mode.DarkModeActivity
import com.weather.forecast.news.util.OpenEditLocationReferrer
import com.weather.forecast.news.util.SelectNewsReferrer
import kotlinx.coroutines.launch
import weather.forecast.base.BaseFragment

class MineFragment : BaseFragment(R.layout.fragment_mine), View.OnClickListener {

    lateinit var binding: FragmentMineBinding
    /**
     * Null until onViewCreated creates it, so onResume skips any reload before then.
     */
    var bannerAd: BannerAdHolder? = null
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Hides the rate row and its divider once the stored "rate_dialog_click_submit" flag is true.
     * The flag defaults to false, so with nothing stored both stay visible. It reads binding, so
     * it may only run after onViewCreated has set it.
     */
    fun updateRateVisibility() {
        val dismissed = WeatherSP.getBoolean("rate_dialog_click_submit", false)
        binding.rateRow.visibility = if (dismissed) View.GONE else View.VISIBLE
        binding.rateDivider.visibility = if (dismissed) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMineBinding.bind(view)
        binding.toolbar.applyTopInsets()

        // onClick launches the per-app locale settings page only on API 33+, so below that level
        // the row would do nothing and is hidden.
        if (Build.VERSION.SDK_INT < 33) binding.languageRow.visibility = View.GONE
        binding.aboutRow.setOnClickListener(this)
        binding.languageRow.setOnClickListener(this)
        binding.weatherUnitRow.setOnClickListener(this)
        binding.notificationSettingRow.setOnClickListener(this)
        binding.darkModeRow.setOnClickListener(this)
        binding.locationRow.setOnClickListener(this)
        binding.feedbackRow.setOnClickListener(this)
        binding.rateRow.setOnClickListener(this)
        binding.addWidgetRow.setOnClickListener(this)

        // Collecting in the view lifecycle scope stops with the view, so events never reach a
        // stale binding. The direct call that follows sets the initial state without waiting for
        // an event.
        viewLifecycleOwner.lifecycleScope.launch { ChannelRegistry.mineEvents.collect { updateRateVisibility() } }
        updateRateVisibility()

        // The holder is kept in a field so onResume can reload it and onDestroyView can destroy
        // it.
        bannerAd = BannerAdHolder(2, false).also { it.loadBanner(requireActivity(), binding.bottomBanner, "tab_mine", true) }
    }

    override fun onResume() {
        bannerAd?.let { ad ->
            // Reload the banner when requested or when it is visible but collapsed
            if (!ad.busy && !(binding.bottomBanner.visibility == View.VISIBLE && binding.bottomBanner.height < DensityUtils.dp(20))) return@let
            // For example, with busy false, a visible banner whose height is below
            // DensityUtils.dp(20) reloads here. A banner that is gone returns early.
            ad.loadBanner(requireActivity(), binding.bottomBanner, "tab_mine", true)
        }
        // On API 33+ the red dot clears only when the POST_NOTIFICATIONS runtime permission is
        // granted and app notifications are enabled. Below 33 there is no such runtime permission,
        // so only the app-level switch counts.
        val notiEnabled = if (Build.VERSION.SDK_INT >= 33) {
            val ctx = requireActivity()
            val granted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            granted && NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        } else {
            NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
        }
        binding.notiRedDot.visibility = if (notiEnabled) View.GONE else View.VISIBLE
        // Removing the previous callback before adding a new one keeps repeated resumes from
        // stacking callbacks. Because the new one is tied to this fragment's lifecycle, it only
        // handles back presses while the fragment is started.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A shown update dialog takes the back press. Otherwise, inside a
                    // MainFragment, the press is reported through the parent, the BACK_MINE
                    // referrer is set and a toast asks for a second press. With any other parent
                    // the press is swallowed, since the callback stays enabled.
                    if (showUpdateDialog(context)) return
                    val parent = parentFragment as? MainFragment ?: return
                    parent.isClickTooFrequent()
                    parent.setReferrer(SelectNewsReferrer.BACK_MINE)
                    Toast.makeText(parent.requireContext(), R.string.click_again_to_exit, Toast.LENGTH_SHORT).show()
                }
            }.also { backCallback = it }
        )
        super.onResume()
    }

    /**
     * Dispatches on the clicked view's id. Ids that match no branch do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.row_location_layout -> {
                EditLocationNavigator.open(requireContext(), OpenEditLocationReferrer.MINE_TAB_PAGE)
            }
            R.id.row_language_layout -> {
                // Android 13+ (API 33+) system per-app language settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // If the fragment is no longer attached to an activity, nothing is opened.
                    val context = activity ?: return
                    setFromRecent(context, false)
                    // Create intent to open system app locale settings
                    val uri = Uri.parse("package:${context.packageName}")
                    startActivity(Intent(Settings.ACTION_APP_LOCALE_SETTINGS, uri))
                }
            }
            R.id.row_weather_unit_layout -> {
                SettingActivity.start(requireContext())
            }
            R.id.row_notification_setting_layout -> {
                val context = view.context
                // On Android 13+ without POST_NOTIFICATIONS permission, show FullScreenIntentDialog
                val needsPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                // Or if notifications are not enabled at the app level
                val notEnabled = !needsPermission &&
                    !NotificationManagerCompat.from(context).areNotificationsEnabled()
                // For example, on API 33 with the permission granted but app notifications
                // switched off, needsPermission is false and notEnabled is true, so the dialog
                // shows. notEnabled is only checked when the permission is not missing.
                if (needsPermission || notEnabled) {
                    FullScreenIntentDialog(context, "settings").show()
                } else {
                    // Permission granted and notifications enabled: open settings
                    val settingsContext = requireContext()
                    settingsContext.startActivity(Intent(settingsContext, NotificationSettingsActivity::class.java))
                }
            }

            R.id.row_dark_mode_layout -> {
                val context = view.context
                // Open dark mode activity
                context.startActivity(Intent(context, DarkModeActivity::class.java))

            }

            R.id.row_about_layout -> {
                val context = view.context
                context.startActivity(Intent(context, AboutActivity::class.java))

            }

            R.id.row_feedback -> {
                val context = view.context
                FeedbackDialog(context, "setting").show()

            }

            R.id.row_rate -> {
                val context = view.context
                RateDialog(context, "setting").show()

            }

            R.id.row_add_widget -> {
                val context = view.context
                AddWidgetDialog(context, "setting").show()

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the holder is destroyed and the field stays set. A recreated view builds a new
        // holder in onViewCreated.
        bannerAd?.destroy()
    }
}
