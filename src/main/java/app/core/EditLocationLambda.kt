/*
 * Serves as a no-argument callback for EditLocationFragment, with mode choosing its behaviour.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.ui.location.EditLocationFragment
import kotlin.Pair
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EditLocationLambda(
    val fragment: EditLocationFragment,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any = when(mode) {
        // Mode 0 returns true only when the referrer argument equals "QUICK_START". Missing
        // arguments give null and a missing referrer gives "unknown", so both return false. Other
        // modes track the permission result; when permission is granted they also set
        // locationFlow, update user properties and launch editLocationTask, and they return Unit.
        0 -> fragment.arguments?.let { it.getString("com.weather.forecast.news.referrer") ?: "unknown" } == "QUICK_START"
        else -> {
            val model = fragment.viewModel
            val context = GlobalConfig.getInstance().globalContext
            val granted = LocationPermissions.hasLocationPermission(context)
            AnalyticsProvider.analytics().track("loc_permission_result", arrayOf(Pair("type", if (granted) "grant" else "deny")))
            if (granted) {
                model.locationFlow.value = true
                UserPropertiesUpdater(AnalyticsProvider.analytics()).update()
                model.viewModelScope.launch { model.editLocationTask() }
            }
            Unit
        }
    }
}
