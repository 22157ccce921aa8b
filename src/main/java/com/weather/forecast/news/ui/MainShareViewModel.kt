package com.weather.forecast.news.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.CoroutineLauncher
import app.core.Dispatchers2
import app.core.ShareLoadTask
import com.weather.forecast.news.ui.util.FragmentTags.NavigationContent
import weather.forecast.base.BaseViewModel
import java.util.LinkedList

class MainShareViewModel : BaseViewModel() {

    val initLiveData = MutableLiveData<NavigationContent>()

    val pendingItems = LinkedList<app.data.repository.ShareLoadResult.Success>()
    val hasPendingItems = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<app.data.repository.ShareLoadResult.Success?>()
    val errorLiveData = MutableLiveData<String?>()
    val newsLiveData = MutableLiveData<News>()

    fun loadPending(context: Context) {
        CoroutineLauncher.launch(
            scope = this.viewModelScope,
            context = Dispatchers2.instance,
            block = ShareLoadTask(this, context, null)
        )
        // Checks the queue as it is when this line runs. This method only raises the flag and
        // skips the set when it is already true. It uses value rather than postValue, so it must
        // be called on the main thread.
        if (pendingItems.size > 0 && hasPendingItems.value != true) {
            hasPendingItems.value = true
        }
    }
}
