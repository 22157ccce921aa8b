/*
 * Backs the edit-location screen by merging four state flows (location permission, search, recent
 * history and popular cities) through LocationListLambda into one item list, which is handed to
 * LocationStateUpdater on each emission. A search runs as a cancellable job through
 * LocationLoader. Each selection method records an analytics event, then saves the location
 * through the user repository. fromParam is lateinit and must be set before onSearchClick or any
 * save method except saveHistoryLocation, including saveCurrentLocation, which goes through
 * saveBackLocation.
 */
package com.weather.forecast.news.ui.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.AutoLocationUiState
import app.core.DefaultSettings
import app.core.editLocationTask
import app.core.ItemListResult
import app.core.LoadingState
import app.core.LocalNewsRepository
import app.core.LocationFailed
import app.core.LocationListLambda
import app.core.LocationLoader
import app.core.LocationPermissions
import app.core.LocationState
import app.core.LocationStateUpdater
import app.core.LocationUiState
import app.core.PopularState
import app.core.RecentLoaded
import app.core.RecentState
import app.core.StatisticalAnalyticsTracker
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.geo.repo.LocationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import weather.forecast.base.BaseViewModel

class EditLocationViewModel(
    val locationRepository: LocationRepository,
    val userRepository: LocalNewsRepository,
    val analytics: StatisticalAnalyticsTracker,
) : BaseViewModel() {

    // 外层传入的参数
    lateinit var fromParam: Pair<String, String>

    // 数据加载任务
    var searchJob: Job? = null

    // 可修改的 UI 状态
    val mutableState = MutableStateFlow(ItemListResult())

    // mutableState 的只读视图
    val stateFlow = mutableState.asStateFlow()

    // 输入的搜索关键字
    var searchText: String = ""

    val itemList = ArrayList<Any>()

    /**
     * Read once from the global context when the view model is built, so it starts true only if
     * permission was already granted at that moment.
     */
    val locationFlow = MutableStateFlow(
        LocationPermissions.hasLocationPermission(GlobalConfig.getInstance().globalContext)
    )

    /**
     * Search state starts as LocationFailed until a search produces something else.
     */
    val searchFlow = MutableStateFlow<LocationState>(LocationFailed)

    /**
     * Starts as DefaultSettings and becomes RecentLoaded when the recently-viewed flow first emits
     * in init.
     */
    val historyFlow = MutableStateFlow<RecentState>(DefaultSettings)

    /**
     * Popular-city state starts as LoadingState.
     */
    val serviceCityListFlow = MutableStateFlow<PopularState>(LoadingState)

    /**
     * 将上面四个状态组合成列表结果，每次结果更新时再交给 LocationStateUpdater 处理
     */
    val state: StateFlow<ItemListResult> =
        combine(
            locationFlow,
            searchFlow,
            historyFlow,
            serviceCityListFlow,
            LocationListLambda(this)
        )
            .onEach { LocationStateUpdater(this).update(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ItemListResult())

    init {
        // Collects for the whole life of the view model, so every change to the stored
        // recently-viewed list re-runs the combine.
        viewModelScope.launch {
            userRepository.userPreferences.recentlyViewedFlow.collect { historyFlow.value = RecentLoaded(it) }
        }
        // The automatic location task is only started when permission was held at construction.
        if (locationFlow.value) viewModelScope.launch { editLocationTask() }
    }

    fun onSearchTextChanged(text: String) {
        this.searchText = text
        // Clearing the text cancels any running search and puts back the combined list. Non-empty
        // text is only stored, and the search starts from onSearchClick.
        if (text.isEmpty()) {
            // 停止搜索任务
            searchJob?.cancel()
            // 用组合后的状态覆盖当前状态
            mutableState.value = state.value
        }
    }

    fun onSearchClick() {
        // Tracked before the empty check, so a click is counted even when no search follows.
        analytics.track(
            "loc_search_click",
            arrayOf(fromParam),
        )
        if (searchText.isEmpty()) return
        // Cancelling the previous job first means only the latest query's load can finish and
        // write state.
        searchJob?.cancel()
        searchJob = viewModelScope.launch { LocationLoader(this@EditLocationViewModel).load() }
    }

    suspend fun saveAutoLocation(info: LocationInfo) {
        analytics.track(
            "loc_select_auto",
            arrayOf(fromParam, "city_state" to "${info.cityName},${info.stateName}"),
            true,
        )

        // Saved with source "auto", the same as saveBackLocation, so the two differ only in their
        // analytics event name.
        userRepository.saveLocation(info, "auto")
        userRepository.saveCityLocation(info)
    }

    suspend fun saveBackLocation(info: LocationInfo) {
        analytics.track(
            "loc_select_back",
            arrayOf(fromParam, "city_state" to "${info.cityName},${info.stateName}"),
            true,
        )

        userRepository.saveLocation(info, "auto")
        userRepository.saveCityLocation(info)
    }

    suspend fun selectSearchResult(item: LocationUiState) {
        val location = item.location
        // Popular items are saved with source "hot", and all others with "search".
        val from = if (item.isPopular) "hot" else "search"

        analytics.track(
            if (item.isPopular) "loc_select_popular" else "loc_select_search_result",
            arrayOf(fromParam, "city_state" to "${location.cityName},${location.stateName}"),
            true,
        )

        userRepository.saveLocation(location, from)
        userRepository.saveCityLocation(location)
    }

    suspend fun saveCurrentLocation() {
        // For example, if the list has an AutoLocationUiState whose location is not valid, the
        // first LocationUiState's location is used instead. If neither exists,
        // LocationInfo.default() is saved.
        val list = state.value.list
        // 优先取自动定位项的位置，无效时取列表中第一个位置项
        val autoLoc = list.firstOrNull {
            it is AutoLocationUiState
        } as? AutoLocationUiState
        var location: LocationInfo? = autoLoc?.location
        if (location?.isValid() != true) {
            location = (list.firstOrNull {
                it is LocationUiState
            } as? LocationUiState)?.location
        }
        saveBackLocation(location ?: LocationInfo.default())
    }

    suspend fun saveHistoryLocation(location: LocationInfo) {
        analytics.track(
            "loc_select_history",
            arrayOf("city_state" to "${location.cityName},${location.stateName}"),
            true,
        )
        userRepository.saveLocation(location, "recent")
        // A history entry always replaces the current location, but the city location is updated
        // only when longName is present.
        if (location.longName != null) {
            userRepository.saveCityLocation(location)
        }
    }

    companion object {
        fun providerViewModelFactory(
            locationRepository: LocationRepository,
            userRepository: LocalNewsRepository,
            analytics: StatisticalAnalyticsTracker,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EditLocationViewModel(
                    locationRepository,
                    userRepository,
                    analytics,
                ) as T
            }
        }
    }
}
