/*
 * Handles a pick in EditLocationFragment's list and does nothing while the guide mask is showing.
 * Depending on the item's UI state, it saves an auto, favorite or recent location, refreshes an
 * invalid auto location, or opens the location permission screen. Only the save paths fall through
 * to finishEditing. The refresh and permission paths return with the editor still open.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.ui.CheckBackActivity
import com.weather.forecast.news.ui.location.EditLocationFragment
import kotlinx.coroutines.launch

class EditLocationLoadCoroutine(val fragment: EditLocationFragment, val item: AutoLocationState?) {

    suspend operator fun invoke() {
        if (EditLocationFragment.isGuideMaskShowing(fragment)) {
            return
        } else when (item) {
            // auto location is picked
            is AutoLocationUiState -> {
                if (item.isLoading) {
                    // loading auto location, ignore
                    return
                } else if (!item.location.isValid()) {
                    AnalyticsProvider.analytics().track("refresh_auto_location")
                    val vm = fragment.viewModel
                    // The refresh runs in the view model's scope, so this call does not wait for
                    // it.
                    vm.viewModelScope.launch { vm.editLocationTask() }
                    return
                } else {
                    fragment.viewModel.saveAutoLocation(item.location)
                }
            }

            // favorites item is picked
            is LocationUiState -> {
                fragment.viewModel.selectSearchResult(item)
            }

            // recently viewed item is picked
            is RecentlyViewedUiState -> {
                fragment.viewModel.saveHistoryLocation(item.location)
            }

            // current location permission item is picked
            is CurrentLocationItem -> {
                AnalyticsProvider.analytics().track("loc_permission_click")
                val activity: FragmentActivity = fragment.requireActivity()
                fragment.startActivity(
                    CheckBackActivity.createIntent(activity, "location") { EditLocationLambda(fragment, 1)() }
                )
                return
            }
        }
        // Also reached when item is null or of an unlisted type, which closes the editor without
        // saving anything.
        EditLocationFragment.finishEditing(fragment, true)
    }
}
