package app.core

import androidx.lifecycle.Observer
import com.lanbelor.ads.config.limit.AdLimitConfig

/** Keeps [config]'s in-memory limits equal to the LIMIT_PLATFORMS table. */
class LimitObserver(private val config: AdLimitConfig) : Observer<List<PlatformLimit>?> {
    override fun onChanged(value: List<PlatformLimit>?) {
        config.limitInfos.clear()
        value?.let { config.limitInfos.addAll(it) }
    }
}
