/*
 * Runs the location-editing screen: a search field and a list of location cards are wired to
 * EditLocationViewModel, and the screen always ends through the single guarded finishEditing
 * routine. The mode depends on whether the parent fragment implements
 * QuickStartPromptClickInterface. In quick-start mode the toolbar arrow is hidden, back presses go
 * to finishEditing, and the current location is saved before control passes to the parent's
 * showTagFragment. Otherwise a bottom banner is shown and finishing closes the activity.
 * EditLocationLoader runs on the view model's scope, EditLocationCollector drives the UI on the
 * view lifecycle, and a guide overlay can be pinned to the auto-location card.
 */
package com.weather.forecast.news.ui.location

import android.Manifest
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentEditLocationBinding
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.quickstart.QuickStartMainFragment
import com.weather.forecast.news.ui.util.FragmentTags
import app.core.AnalyticsProvider
import app.core.AutoLocationState
import app.core.AutoLocationUiState
import app.core.BannerAdHolder
import app.core.EditLocationCollector
import app.core.EditLocationLoadCoroutine
import app.core.EditLocationLoader
import app.core.LocationGuideView
import app.core.NetworkMonitor
import app.core.QuickStartPromptClickInterface
import app.core.applyBottomInsets
import app.core.applyTopInsets
import app.core.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import weather.forecast.base.BaseFragment

class EditLocationFragment : BaseFragment(R.layout.fragment_edit_location) {
    private lateinit var binding: FragmentEditLocationBinding
    /**
     * Built by the factory from AnalyticsProvider's location repository, user repository and
     * analytics, and scoped to this fragment.
     */
    internal val viewModel by viewModels<EditLocationViewModel> {
        EditLocationViewModel.providerViewModelFactory(
            AnalyticsProvider.locationRepository,
            AnalyticsProvider.userRepository(),
            AnalyticsProvider.analytics(),
        )
    }
    /**
     * Lazy, so parentFragment is read on first use rather than at construction. Every quick-start
     * branch below depends on this value.
     */
    private val isQuickStartFlow by lazy { parentFragment is QuickStartPromptClickInterface }

    // Serializes finishEditing calls
    private val finishMutex = Mutex()

    internal val networkMonitor: NetworkMonitor = AnalyticsProvider.networkMonitor

    //快速开始调用@showTagFragment()方法
    private var quickStartCallback: QuickStartPromptClickInterface? = null

    //辅助finish使用
    private var hasLoaded = false

    /**
     * Only created outside quick-start mode, and released in onDestroyView.
     */
    private var bottomBannerAd: BannerAdHolder? = null

    /**
     * 引导遮罩是否已展示过（避免重复展示）
     */
    private var guideShown = false
    /**
     * Set at most once by showGuideOnAutoLocation, which creates it only while both this is null
     * and guideShown is false.
     */
    private var guideMask: LocationGuideView? = null

    companion object {
        /**
         * 检查引导遮罩是否正在展示
         * @return true 如果遮罩正在展示，false 否则
         */
        fun isGuideMaskShowing(fragment: EditLocationFragment): Boolean {
            // With no activity or window, the loop is skipped and the result is false.
            val decorView = fragment.activity?.window?.decorView as ViewGroup?
            if (decorView != null) {
                // Only direct children of the decor view are checked, and the first
                // LocationGuideView found decides the result.
                for (i in 0 until decorView.childCount) {
                    val child = decorView.getChildAt(i)
                    if (child is LocationGuideView) {
                        return child.hasShown
                    }
                }
            }
            return false
        }

        /**
         * 结束定位编辑界面并处理导航
         * @param forceRefresh 是否强制刷新
         */
        suspend fun finishEditing(fragment: EditLocationFragment, forceRefresh: Boolean) {
            // The lock plus hasLoaded make the body run once: a second concurrent caller waits for
            // the lock, then sees hasLoaded true and returns without navigating again.
            fragment.finishMutex.withLock {
                if (fragment.hasLoaded) return
                fragment.hasLoaded = true

                // In quick-start mode this resets app settings preferences before any navigation
                // happens; in normal mode it does nothing.
                fragment.runGuideFlow()

                fragment.hideKeyboard()

                if (fragment.isQuickStartFlow) {
                    // A forced refresh skips saving the current location.
                    if (!forceRefresh) {
                        fragment.viewModel.saveCurrentLocation()
                    }
                    // The host activity must be MainActivity here, or the cast throws.
                    val activity = fragment.requireActivity() as MainActivity
                    activity.waiteFirstADLoading()
                }

                val tagName = FragmentTags.QuickStart.EDIT_LOCATION.tagName
                // When a parent callback exists, navigation is handed to it: the activity is
                // neither finished nor given a result.
                if (fragment.quickStartCallback != null) {
                    (fragment.quickStartCallback as QuickStartMainFragment).showTagFragment(tagName)
                    return
                }

                // RESULT_OK is set only for a forced refresh; otherwise the activity's existing
                // result is left as is.
                if (forceRefresh) {
                    fragment.requireActivity().setResult(Activity.RESULT_OK)
                }
                fragment.requireActivity().finish()
            }
        }

        /**
         * 监听自动定位状态，占位卡片就绪后显示引导遮罩
         */
        suspend fun showGuideOnAutoLocation(
            fragment: EditLocationFragment,
            states: List<AutoLocationState>
        ) {
            // The short wait gives the list time to lay out its cards before view holders are
            // looked up.
            delay(200)

            if (!fragment.isQuickStartFlow) return
            val activity = fragment.activity ?: return

            val hasAutoLocationState = states.any { it is AutoLocationUiState }
            if (!hasAutoLocationState) return

            val binding = fragment.binding
            val adapter = binding.editLocationListRv.adapter as? EditLocationAdapter ?: return
            val cards = adapter.currentList
            val position = cards.indexOfFirst { it is AutoLocationUiState }

            if (position < 0) return

            // This is null when the card has no bound view holder (for example, it is off screen),
            // and then nothing is shown.
            val secondViewHolder =
                binding.editLocationListRv.findViewHolderForAdapterPosition(position) as? EditLocationAdapter.AutoLocationViewHolder
            val autoLocViewHolderBinding = secondViewHolder?.binding
            autoLocViewHolderBinding?.root?.let { rootLayout ->
                if (!fragment.guideShown && fragment.guideMask == null) {
                    fragment.guideShown = true
                    fragment.guideMask = LocationGuideView(activity).apply {
                        highlightMarginHorizontal = 8.dpToPx().toInt()
                        highlightMarginVertical = 0
                        setOnMaskViewClickListener { contentView, x, y ->
                            null
                        }
                    }
                    val analytics = AnalyticsProvider.analytics()
                    analytics.track("loc_guide_show")
                }

                // The mask is re-anchored only when the card's root view changed. The global
                // layout listener moves with it, so the old view stops driving the overlay.
                fragment.guideMask?.let { mask ->
                    val cornerRadius = 34.dpToPx()
                    val previousTarget = mask.anchorView
                    if (previousTarget !== rootLayout) {
                        // Move the layout listener from the previous target to the new one
                        val layoutListener = mask.globalLayoutListener
                        previousTarget?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
                        mask.anchorView = rootLayout
                        mask.cornerRadius = cornerRadius
                        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }
                    // Posted so that the mask is shown after the root view's pending layout pass.
                    rootLayout.post { mask.show(activity) }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ad resources are tied to the view, not the fragment, so they are released here.
        bottomBannerAd?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentEditLocationBinding.bind(view)

        binding.toolbar.applyTopInsets()
        binding.root.applyBottomInsets()

        // The push flag is true below Android 13, where there is no runtime notification
        // permission; from Android 13 on it reflects whether POST_NOTIFICATIONS is granted.
        if (isQuickStartFlow) {
            //不显示toolbar左上角箭头
            binding.toolbar.navigationIcon = null
            //快速开始模式，选择定位页面打点
            val pushSwitchSysApp = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    binding.root.context, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            AnalyticsProvider.analytics().track(
                "fo_loc_search_pv",
                "push_switch_sys_app" to pushSwitchSysApp.toString(),
            )
        }

        // Handle toolbar back button click
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Setup search EditText
        binding.editLocationEt.apply {
            // Input text changed listener
            addTextChangedListener { editable ->
                val searchText = editable?.toString()?.trim() ?: ""
                // The text is trimmed before being passed on, and a null editable becomes an empty
                // string.
                viewModel.onSearchTextChanged(searchText)
            }

            // Enter key listener
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only IME_ACTION_DONE is consumed: it searches, hides the keyboard and moves
                    // focus to the root. Other actions return false and keep their default
                    // handling.
                    viewModel.onSearchClick()
                    hideKeyboard()
                    binding.root.requestFocus()
                    true
                } else false
            }
        }

        // Setup network error refresh button
        binding.editSearchNetworkRefreshBtn.setOnClickListener {
            // Retrying reruns the initial empty search rather than the last typed text.
            viewModel.onSearchTextChanged("")
        }

        // Setup RecyclerView
        val llm = LinearLayoutManager(requireContext())
        binding.editLocationListRv.layoutManager = llm
        // A card click runs EditLocationLoadCoroutine on the fragment's lifecycleScope, not the
        // view's, and invokes it as a function.
        binding.editLocationListRv.adapter = EditLocationAdapter { item ->
            lifecycleScope.launch { EditLocationLoadCoroutine(this@EditLocationFragment, item)() }
        }

        // Missing arguments give null, which becomes "" below; arguments without the referrer key
        // give "unknown".
        val referrer = arguments?.let { it.getString("com.weather.forecast.news.referrer") ?: "unknown" }
        val fromParam = "from" to (referrer ?: "")
        viewModel.fromParam = fromParam
        viewModel.analytics.track("loc_pv", arrayOf(fromParam))
        // The initial empty search is issued before loading. The loader runs on viewModelScope, so
        // it outlives the view.
        viewModel.onSearchTextChanged("")
        viewModel.viewModelScope.launch {
            EditLocationLoader(viewModel).load()
        }

        // State collection is bound to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            EditLocationCollector(this@EditLocationFragment, binding).collectState()
        }

        if (isQuickStartFlow) {
            quickStartCallback = parentFragment as QuickStartPromptClickInterface
            if (quickStartCallback == null) return

            // The callback is owned by the fragment. It replaces the default back behaviour with a
            // non-forced finishEditing.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                lifecycleScope.launch { finishEditing(this@EditLocationFragment, false) }
            }
        } else {
            // 正常加载/展示一次
            bottomBannerAd = BannerAdHolder(2, false)
            bottomBannerAd?.loadBanner(requireActivity(), binding.bottomBanner, "loc_select", false)
        }
    }

    private fun hideKeyboard() {
        activity?.let { activity1 ->
            val inputMethodManager =
                activity1.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The decor view's token is used, so the keyboard is hidden whichever view holds
            // focus.
            inputMethodManager.hideSoftInputFromWindow(activity1.window.decorView.windowToken, 0)
        }
    }

    private suspend fun runGuideFlow() {
        if (!isQuickStartFlow) return

        logFlowState("before")
        AnalyticsProvider.appSettings().resetPreferences()
        logFlowState("after")
    }

    private suspend fun logFlowState(scene: String) {
        val currentContext = context ?: return
        // Logging happens only in debuggable builds and is skipped once the fragment has no
        // context.
        if ((currentContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        val mAppSettings = AnalyticsProvider.appSettings()
        Timber.d("$scene isFirstFlow = ${mAppSettings.isAboutRefuse()}")
    }
}
