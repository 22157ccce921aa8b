package com.weather.forecast.news.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import weather.forecast.base.BaseViewModel

class MainShareViewModel : BaseViewModel() {

    val hasPendingItems = MutableLiveData<Boolean>()
    // The weather card a push asks for ("weather_aqi", "weather_sunset"); the weather page sets it
    // again once that card is shown.
    val resultLiveData = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val isLogoLoadingShowing = MutableLiveData<Boolean>()
    val isSwitching = MutableLiveData<Boolean>()

    // The screen a push or widget click opens; held (replay) until the launch is over.
    val pendingIntent = MutableSharedFlow<Intent>(replay = 1)
    private var intentJob: Job? = null

    // The launch is over: open what a push or widget asked for, now and while this activity lives.
    fun onLaunchReady(activity: FragmentActivity) {
        if (intentJob?.isActive == true) return
        intentJob = activity.lifecycleScope.launch {
            pendingIntent.collect {
                pendingIntent.resetReplayCache()
                activity.startActivity(it)
            }
        }
    }

    // The main content is on screen, no launch ad over it.
    fun onMainShown(activity: FragmentActivity) {
        loading.value = false
    }

    // An icon launch drops what an earlier push or widget click asked to open.
    suspend fun clearShareCache() {
        pendingIntent.resetReplayCache()
        resultLiveData.value = null
    }
}
