package app.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.ui.location.EditLocationFragment

class EditLocationLoadCoroutine(val fragment: EditLocationFragment, val item: LocationItem?) {

    suspend operator fun invoke() {
        // No item is handled while the fragment reports busy.
        if (EditLocationFragment.isBusy(fragment)) {
            return
        } else when (item) {
            // auto location is picked
            is AutoLocationUiState -> {
                if (item.isLoading) {
                    // loading auto location, ignore
                    return
                } else if (!item.location.isValid()) {
                    // An invalid auto location starts a new lookup instead of being saved. The
                    // return skips the refresh below.
                    getAnalytics().track("refresh_auto_location")
                    val vm = fragment.viewModel
                    CoroutineHelper.launch(vm.viewModelScope, null, null, EditLocationTask(vm, null), 3)
                    return
                } else {
                    fragment.viewModel.saveLocation(item.location)
                }
            }

            // favorites item is picked
            is LocationUiState -> {
                fragment.viewModel.selectLocation(item)
            }

            // recently viewed item is picked
            is RecentlyViewedUiState -> {
                fragment.viewModel.setCurrentLocation(item.location)
            }

            // current location permission item is picked
            is CurrentLocationItem -> {
                getAnalytics().track("loc_permission_click")
                val activity: FragmentActivity = fragment.requireActivity()
                fragment.startActivity(
                    CheckBackIntents.createIntent(activity, "location", EditLocationCallback(fragment, 1))
                )
                // This only opens the permission screen and returns without refreshing.
                return
            }
        }
        // Reached for a saved auto location, a favorite, a recently viewed item, or a null item.
        EditLocationFragment.refresh(fragment, shouldShowProgress = true)
    }
}
