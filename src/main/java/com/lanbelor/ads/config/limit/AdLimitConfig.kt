package com.lanbelor.ads.config.limit

import android.content.Context
import androidx.room.Room
import app.core.LimitPlatformDaoImpl
import app.core.PlatformLimit
import app.core.PreferenceStore2
import com.lanbelor.ads.config.db.AdsDatabase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

/**
 * Which ad platforms are barred for now (the LIMIT_PLATFORMS table) and the limit strategy the
 * log server sends (/adcontrol.php), kept in "preference_ad_limit_strategy_data_json".
 */
class AdLimitConfig private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: AdLimitConfig? = null

        @JvmStatic
        fun getInstance(context: Context): AdLimitConfig =
            instance ?: synchronized(this) {
                instance ?: AdLimitConfig(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context) = getInstance(context)
    }

    @JvmField
    val context: Context = context

    @JvmField
    var initialized = false

    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val dao = LimitPlatformDaoImpl(
        Room.databaseBuilder(context, AdsDatabase::class.java, "amber_ad_sdk.db").build()
    )

    @JvmField
    val limitInfos = CopyOnWriteArrayList<PlatformLimit>()

    private val executor = Executors.newSingleThreadExecutor()

    /** The last 50 ad impression and click times, as AdEventTracker keeps them in the prefs. */
    @JvmField
    val impressionList = CopyOnWriteArrayList<Long>()

    @JvmField
    val clickList = CopyOnWriteArrayList<Long>()

    /** The strategy last received; [save] also stores it for the next start. */
    @Volatile
    var strategyJson: String? = null

    fun applyStrategyJson(json: String?, save: Boolean) {
        strategyJson = json
        if (save) {
            lock.lock()
            try {
                PreferenceStore2.getEditor(context).putString("preference_ad_limit_strategy_data_json", json).apply()
            } finally {
                lock.unlock()
            }
        }
    }

    /** [list] now holds [timestamps]; [type] names it: 4096 impressions, 4097 clicks. */
    fun updateTimestamps(list: MutableList<Long>, timestamps: List<Long>, type: Int) {
        list.clear()
        list.addAll(timestamps)
    }

    /** Stores [newLimits] and drops the limits that have run out, off the main thread. */
    fun refresh(newLimits: List<PlatformLimit>?) {
        executor.execute {
            if (!newLimits.isNullOrEmpty()) {
                dao.insert(newLimits)
            }
            val now = System.currentTimeMillis()
            val expired = limitInfos.filter { it.startTime + it.duration <= now }
            if (expired.isNotEmpty()) {
                dao.delete(expired)
            }
        }
    }
}
