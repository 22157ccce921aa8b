/*
 * Shows the news tab: a paged, swipe-refreshable list whose state is collected while the view
 * lives, plus a location row, an error view with a retry button, and a bottom banner. Refreshes
 * all pass through onRefresh, which hands off to the view model. They come from the swipe gesture,
 * the retry button, a network change while the error view is attached, or the delayed
 * startRefreshing path. The view model is linked once to the parent MainViewModel, and that link
 * outlives each view. The network listener and banner are set up in onViewCreated and released in
 * onDestroyView, so those two methods must stay paired.
 */
package com.weather.forecast.news.ui.news

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AnalyticsProvider
import app.core.BannerAdHolder
import app.core.DensityUtils
import app.core.EditLocationNavigator
import app.core.LoadingView
import app.core.NetworkMonitor
import app.core.OnNetworkChangeCallback
import app.core.NewsListCollector2
import app.core.NewsListProvider
import app.core.PageLoader
import app.core.TabFragment
import app.core.applyTopInsets
import app.core.collectNewsState
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentNewsListBinding
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.widget.WrongView
import com.weather.forecast.news.util.OpenEditLocationReferrer
import kotlinx.coroutines.launch
import weather.forecast.base.BaseFragment

class NewsListFragment : BaseFragment(R.layout.fragment_news_list), PageLoader,
    SwipeRefreshLayout.OnRefreshListener, TabFragment {

    val newsRepository = AnalyticsProvider.newsRepository()

    val userRepository = AnalyticsProvider.userRepository()

    /**
     * Created on first access from the factory that NewsListProvider(this, 0) returns; the cast
     * fails at that moment if the call yields anything else.
     */
    val viewModel by viewModels<NewsListViewModel>(
        factoryProducer = { NewsListProvider(this, 0)() as ViewModelProvider.Factory }
    )

    /**
     * Scoped to the parent fragment, so this fragment shares the parent's instance;
     * requireParentFragment throws if this fragment is not nested in another.
     */
    private val mainViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Location editing from the location row: a place picked there (RESULT_OK) is located again,
     * and the feed follows it.
     */
    private val editLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) mainViewModel.getLocation(this)
    }

    /**
     * Built once per fragment instance rather than per view, so each onViewCreated re-attaches the
     * retry listener to the same object.
     */
    val wrongView: WrongView by lazy { NewsListProvider(this, 3)() as WrongView }

    val loadingView: LoadingView by lazy { NewsListProvider(this, 2)() as LoadingView }

    val eventRegistrar = AnalyticsProvider.networkMonitor

    /**
     * Re-reads the active network rather than using NetworkMonitor.networkType, and does nothing
     * when the network classifies as -1 or its capabilities cannot be read.
     */
    private val eventListener = object : OnNetworkChangeCallback {
        override fun refreshOnNetworkChange() {
            val wf = this@NewsListFragment
            val monitor: NetworkMonitor = wf.eventRegistrar
            val networkType = monitor.activeNetworkType()
            // Refreshes only while the wrong view is attached to a parent.
            if (networkType != -1 && wf.wrongView.parent != null) {
                wf.onRefresh()
            }
        }
    }

    /**
     * Assigned in onViewCreated; any access before that throws, and after onDestroyView it still
     * refers to the old view.
     */
    lateinit var binding: FragmentNewsListBinding

    /**
     * When true at onResume, the spinner shows and a refresh follows; onPause clears it, so a
     * request is honoured by at most one resume.
     */
    var refreshPending = false

    private var bannerAd: BannerAdHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNewsListBinding.bind(view)
        binding.toolbar.applyTopInsets()
        binding.locationLayout.setOnClickListener {
            EditLocationNavigator.open(requireContext(), OpenEditLocationReferrer.NEWS_TAB_PAGE, editLocationLauncher)
        }
        binding.newsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    (layoutManager as LinearLayoutManager).orientation
                )
            )
            // This fragment is passed in as well, and it implements PageLoader, which exposes
            // loadNextPage.
            adapter = NewsListAdapter(
                userRepository, newsRepository, this@NewsListFragment, parentFragmentManager
            )
        }
        binding.refreshLayout.run {
            setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context,
                    R.color.bg_swipe_refresh
                )
            )
            setColorSchemeColors(
                ContextCompat.getColor(context, R.color.loading_indicator_color)
            )
            setOnRefreshListener(this@NewsListFragment)
        }
        wrongView.button.setOnClickListener { onRefresh() }
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with the new binding.
        viewLifecycleOwner.lifecycleScope.launch {
            NewsListCollector2(binding, this@NewsListFragment).collectState()
        }
        // Bind the parent view model only once per view model instance
        val model = viewModel
        val parentViewModel = mainViewModel
        // The guarded collector runs in viewModelScope, so it outlives this view and keeps
        // receiving parent updates while the view is recreated. Without the check, each new view
        // would start another collector.
        if (model.mainViewModel == null) {
            model.mainViewModel = parentViewModel
            model.viewModelScope.launch {
                collectNewsState(parentViewModel, model)
            }
        }
        // Registered once per view and removed in onDestroyView, which keeps one registration per
        // live view.
        eventRegistrar.addListener(eventListener)
        bannerAd = BannerAdHolder(2, false)
        bannerAd?.loadBanner(
            requireActivity(),
            binding.bottomBanner,
            scene = "tab_news",
            adaptive = true
        )
    }



    override fun onResume() {
        // Runs before super.onResume, so the spinner is already visible when the fragment becomes
        // resumed.
        if (refreshPending) startRefreshing()
        // Reload the banner when the holder asks for it or the visible slot has collapsed
        if (bannerAd?.busy == true
                || (binding.bottomBanner.visibility == View.VISIBLE
                        && binding.bottomBanner.height < DensityUtils.dp(20))
        )
            bannerAd?.loadBanner(
                requireActivity(),
                binding.bottomBanner,
                scene = "tab_news",
                adaptive = true
            )
        // Called on every resume, so the back-press handling is set again each time the tab
        // returns to the foreground.
        addBackPressedCallback()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (refreshPending) refreshPending = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerAd?.destroy()
        // Without this removal, the old listener would keep calling onRefresh and reading a view
        // that no longer exists.
        eventRegistrar.removeListener(eventListener)
    }


    override fun loadNextPage() {
        // Asks for the next page; isRefresh is false, so the loaded items are a continuation
        // rather than a reset.
        viewModel.loadNews(isLoadMore = true, isRefresh = false, isFromBack = false)
    }

    override fun onRefresh() {
        // The label passed on marks the refresh as a pull, even when the retry button or a network
        // change started it.
        viewModel.onRefresh("tab_news_refresh_type_pull")
    }


    fun scrollToTop() {
        val scrollOffset = binding.newsList.computeVerticalScrollOffset()
        // The offset is in the units computeVerticalScrollOffset reports; at 12000 the list jumps,
        // at 3000 it animates.
        if (scrollOffset > 8000) {
            // 如果新闻列表已经下滚太多，直接跳到顶部
            binding.newsList.scrollToPosition(0)
        } else {
            // 否则使用平滑滚动
            binding.newsList.smoothScrollToPosition(0)
        }
    }

    fun startRefreshing() {
        binding.refreshLayout.isRefreshing = true
        // The spinner shows at once, and onRefresh runs on the main thread 1000 ms later, through
        // a Handler this fragment does not keep.
        Handler(Looper.getMainLooper()).postDelayed({
            onRefresh()
        }, 1000)
    }

    companion object {
        const val EXTRA_KEY_DETAIL_PATH = "extra_key_news_url"
        const val EXTRA_KEY_DETAIL_TITLE = "extra_key_news_title"
        const val EXTRA_KEY_DETAIL_CONTENT = "extra_key_news_content"
    }
}
