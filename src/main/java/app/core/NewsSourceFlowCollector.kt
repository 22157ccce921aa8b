/*
 * Collects the view model's uiState only while the activity is at least started, passing each
 * state to NewsSourceCollector3 with the binding.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.databinding.ActivityNewsSourceBinding
import com.weather.forecast.news.ui.news.source.NewsSourceActivity

class NewsSourceFlowCollector(val activity:NewsSourceActivity, val binding: ActivityNewsSourceBinding){
    suspend fun collect(){
        activity.viewModel.uiState.flowWithLifecycle(activity.lifecycle).collect(NewsSourceCollector3(binding))
    }
}
