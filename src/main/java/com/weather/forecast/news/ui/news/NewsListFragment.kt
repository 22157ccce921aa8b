package com.weather.forecast.news.ui.news

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AnalyticsProvider
import app.core.BannerAdHolder
import app.core.ClickHandler
import app.core.DensityUtils
import app.core.NetworkChangeTask
import app.core.PageLoader
import app.core.TabFragment
import app.core.showUpdateDialog
import app.core.applyTopInsets
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentNewsListBinding
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.MainShareViewModel
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.widget.NewsListItemDecoration
import com.weather.forecast.news.ui.widget.WrongView
import kotlinx.coroutines.launch
import weather.forecast.base.BaseFragment

class NewsListFragment : BaseFragment(R.layout.fragment_news_list), PageLoader,
    SwipeRefreshLayout.OnRefreshListener, TabFragment {

    private val newsRepository = AnalyticsProvider.newsRepository()

    private val userRepository = AnalyticsProvider.userRepository()

    private val newsViewModel by viewModels<NewsListViewModel>(
        factoryProducer = {
            NewsListViewModel.providerViewModelFactory(
                newsRepository,
                AnalyticsProvider.appPreferences(),
                AnalyticsProvider.analytics(),
                userRepository
            )
        }
    )

    private val shareViewModel by activityViewModels<MainShareViewModel>()

    /**
     * This is scoped to the parent fragment, so it is the parent's instance and survives this
     * fragment's view.
     */
    private val mainViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * This resolves from binding on first use, so it must not be read before onViewCreated assigns
     * binding.
     */
    private val corner by lazy { binding.corner }

    private val wrongView: WrongView by lazy { WrongView(this) }

    private val eventRegistrar = AnalyticsProvider.eventRegistrar

    private val eventListener = NetworkChangeTask(this, 0)

    lateinit var binding: FragmentNewsListBinding

    private var refreshPending = false

    private var bannerAd: BannerAdHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNewsListBinding.bind(view)
        binding.toolbar.applyTopInsets()
        binding.locationLayout.setOnClickListener(ClickHandler(this, 0))
        binding.newsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                NewsListItemDecoration(
                    requireContext(),
                    (layoutManager as LinearLayoutManager).orientation
                )
            )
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
        wrongView.button.setOnClickListener(ClickHandler(this, 1))
        // Collectors use the view lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch() {
            newsViewModel.uiState.collect {
                binding.newsList.visibility = if (it.isVisible) View.VISIBLE else View.GONE
                binding.refreshLayout.isRefreshing = it.isRefreshing
                binding.location.text = it.locationName
                // An empty card list leaves the adapter contents, badge count and scroll position
                // as they were. Only visibility, the refresh spinner and the location text are
                // applied.
                if (it.cardStates.isNotEmpty()) {
                    corner.requestPermissionCount(it.permissionCount)
                    (binding.newsList.adapter as? NewsListAdapter)?.run {
                        newsStore.setNews(cardStates = it.cardStates)
                        // Integer division means this is only true past the first full page. With
                        // a page size of 10, 25 cards gives 2 and is shown, while 15 cards gives 1
                        // and is not.
                        loadingMore =
                            newsViewModel.isLoadingMore && it.cardStates.size / getPageSize() > 1
                    }
                    (binding.newsList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        it.scrollPosition,
                        it.scrollOffset
                    )
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch() {
            newsViewModel.events.collect {
                when (it) {
                    is NewsViewEvent.ShowLoadWrong -> {
                        binding.newsList.isVisible = false
                        wrongView.layout.visibility = View.VISIBLE
                    }

                    is NewsViewEvent.ShowLoadEmpty -> {
                        wrongView.cityName.text = it.city
                        binding.newsList.isVisible = false
                        wrongView.layout.visibility = View.VISIBLE
                    }

                    is NewsViewEvent.ShowDeleteSuccess -> Toast.makeText(
                        requireContext(),
                        R.string.delete_success,
                        Toast.LENGTH_SHORT
                    ).show()

                    is NewsViewEvent.ShowDeleteFailed -> Toast.makeText(
                        requireContext(),
                        R.string.delete_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Bind the parent view model only once per view model instance
        val model = newsViewModel
        val parentViewModel = mainViewModel
        // The guarded collector runs in viewModelScope, so it outlives this view and keeps
        // receiving parent updates while the view is recreated. Without the flag, each new view
        // would start another collector.
        if (!model.parentBound) {
            model.parentBound = true
            model.parentViewModel = parentViewModel
            model.viewModelScope.launch {
                model.collectParentUpdates(parentViewModel)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            newsViewModel.contentState.collect {
                when (it) {
                    is NewsContentState.Idle -> {}

                    is NewsContentState.Empty -> {
                        wrongView.cityName.text = it.cityName
                        binding.newsList.isVisible = false
                        wrongView.layout.visibility = View.VISIBLE
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            newsViewModel.loadMoreState.collect { state ->
                (binding.newsList.adapter as? NewsListAdapter)?.loadingMore = state
            }
        }
        // The listener is registered here and removed in onDestroyView, so there is one
        // registration per view.
        eventRegistrar.addListener(eventListener)
        shareViewModel.hasPendingItems.observe(viewLifecycleOwner) { visible ->
            corner.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // Every emission re-initialises the location, including forced reloads when isForce is
        // set.
        shareViewModel.newsLiveData.observe(viewLifecycleOwner) {
            newsViewModel.initLocation(
                cityName = it.city,
                id = it.id,
                ext = it.ext,
                cardStates = it.cardStates,
                isForce = it.isForce
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            newsViewModel.scrollToTopEvent.collect {
                scrollToTop()
            }
        }
        bannerAd = BannerAdHolder(2, false)
        bannerAd?.loadBanner(
            requireActivity(),
            binding.bottomBanner,
            screen = "tab_news",
            fullScreen = true
        )
    }



    override fun onResume() {
        // A pending refresh applies only to the next resume, because onPause clears the flag.
        if (refreshPending) startRefreshing()
        // Reload the banner when the holder asks for it or the visible slot has collapsed
        if (bannerAd?.busy == true
                || (binding.bottomBanner.visibility == View.VISIBLE
                        && binding.bottomBanner.height < DensityUtils.dpToPx(20))
        )
            bannerAd?.loadBanner(
                requireActivity(),
                binding.bottomBanner,
                screen = "tab_news",
                fullScreen = true
            )
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A shown update dialog consumes the back press. Otherwise a fast second press
                    // exits, and a single press refreshes and shows the exit hint.
                    if (showUpdateDialog(context)) {
                        return
                    }
                    // This assumes the parent is always a MainFragment; any other parent throws
                    // here.
                    if ((parentFragment as MainFragment).isClickTooFrequent()) {
                        requireActivity().finish()
                    } else {
                        newsViewModel.onRefresh("tab_news_refresh_type_back")
                        Toast.makeText(
                            requireContext(),
                            R.string.click_again_to_exit,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (refreshPending) refreshPending = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner is tied to this view; onViewCreated builds a new holder.
        bannerAd?.destroy()
        eventRegistrar.removeListener(eventListener)
    }


    override fun loadNextPage() {
        newsViewModel.loadNews(isLoadMore = true, isRefresh = false, isFromBack = false)
    }

    override fun onRefresh() {
        newsViewModel.onRefresh("tab_news_refresh_type_pull")
    }


    private fun scrollToTop() {
        val scrollOffset = binding.newsList.computeVerticalScrollOffset()
        // The offset is in pixels.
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
        // The spinner appears at once, and the refresh request follows one second later on the
        // main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            onRefresh()
        }, 1000)
    }

}
