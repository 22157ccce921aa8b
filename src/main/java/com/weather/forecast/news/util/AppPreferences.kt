/*
 * Wraps the app's DataStore preferences in suspend reads and writes. Each read takes the first
 * snapshot of the data flow and falls back to a default when the key is absent: true for the
 * first-launch and quick-start flags, 0 for timestamps and false for the agreement flag. A
 * pull-to-refresh counter is kept next to the time its window started. getRefreshCount zeroes both
 * once more than eight hours have passed, and getRefreshCountAutoIncrease builds on it to return,
 * and optionally save, the next count. The companion object holds the keys, and several of them
 * are public.
 */
package com.weather.forecast.news.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.core.appDataStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppPreferences(val context: Context) {

    /**
     * 将第一次启动与快速启动的标识置为 false
     */
    suspend fun resetPreferences() {
        // isFirstFlow and isEnableQuickStart return true until this has run once.
        context.appDataStore.edit {
            // Both flags are set inside one edit block, so they are written together.
            it[enableQuickStartKey] = false
            it[isFirstFlowKey] = false
        }
    }

    /**
     * 是否为第一次启动
     */
    suspend fun isFirstFlow() =
        context.appDataStore.data.map { it[isFirstFlowKey] }.first() ?: true

    /**
     * 是否启用快速启动
     */
    suspend fun isEnableQuickStart() =
        context.appDataStore.data.map { it[enableQuickStartKey] }
            .first() ?: true

    /**
     * 上一次推送新闻通知的时间戳
     */
    suspend fun getLastNewsPushTime() =
        context.appDataStore.data.map { it[lastNewsPushTimeKey] }
            .first() ?: 0L

    /**
     * 上一次推送对应缓存属性的新闻通知的时间戳
     */
    suspend fun getLastNewsPushTime(cacheKey: String) =
        context.appDataStore.data.map { it[newsPushTimeKey(cacheKey)] }
            .first() ?: 0L

    /**
     * 获取上次温度的有效指代下拉刷新的次数
     *
     */
    suspend fun getRefreshCountAutoIncrease(autoIncrease: Boolean = false) =
        getRefreshCount().run {
            // The count is never below 1. A stored 0 gives 1 even without autoIncrease, and a
            // stored 3 with autoIncrease gives 4. With autoIncrease the increased value is also
            // stored.
            if (autoIncrease || this == 0) (this + 1).also { if (autoIncrease) storeRefreshCount(it) } else this
        }

    /**
     * 上次记录温度的时间
     */
    suspend fun getLastAliveHourlyTime() =
        context.appDataStore.data.map { it[lastAliveHourlyTimeKey] }
            .first() ?: 0L

    /**
     * 是否响应了用户协议
     */
    suspend fun isAboutRefuse() =
        context.appDataStore.data.map {
            // A missing key maps to null here, and the elvis below turns that into false.
            it[aboutRefuseKey]
        }.first() ?: false

    /**
     * 保存是否响应了用户协议
     */
    suspend fun storeIsAboutRefuse(isAgree: Boolean) {
        context.appDataStore.edit {
            // The argument is stored under the refuse key exactly as passed, and isAboutRefuse
            // reads it back.
            it[aboutRefuseKey] = isAgree
        }
    }

    /**
     * Keys are fixed strings, so renaming one leaves values saved under the old name unread.
     */
    companion object {
        /**
         * 对应缓存属性的新闻通知推送时间的 key
         */
        fun newsPushTimeKey(type: String) = longPreferencesKey("key_last_news_push_time_$type")

        /**
         * 上一次推送新闻通知的时间戳
         */
        val lastNewsPushTimeKey = longPreferencesKey("key_last_news_push_time")

        /**
         * 是否启用快速启动
         */
        val enableQuickStartKey = booleanPreferencesKey("key_enable_quick_start")

        /**
         * 标识用户第一次打开App的标识
         */
        val isFirstFlowKey = booleanPreferencesKey("key_is_first_flow")

        /**
         * 温度的有效指代下拉刷新的次数
         */
        private val refreshCountKey = intPreferencesKey("key_refresh_count")

        /**
         * 温度的有效指代下拉刷新的次数的时间
         */
        private val refreshCountTimeKey = longPreferencesKey("key_refresh_count_time")

        /**
         * 上次记录温度的时间
         */
        val lastAliveHourlyTimeKey = longPreferencesKey("key_last_alive_hourly_time")

        /**
         * 用于记录是否已经响应用户协议
         */
        private val aboutRefuseKey = booleanPreferencesKey("key_enable_about_refuse")
    }

    /**
     * Returns the stored count only while the window is under eight hours old. Otherwise it
     * restarts the window and returns 0. A missing time counts as 0L, so the first call always
     * takes the reset branch; a window started nine hours ago does too.
     */
    private suspend fun getRefreshCount(): Int =
        context.appDataStore.data.map {
            val currentTime = System.currentTimeMillis()
            // 校验时间，如果间隔在8小时以内，则刷新次数保持不变，否则重置为0
            if (currentTime - (it[refreshCountTimeKey] ?: 0L) > TimeUnit.HOURS.toMillis(8)) {
                // Stamps the window start with a fresh clock reading, so counts kept over the next
                // eight hours survive.
                context.appDataStore.edit { ss -> ss[refreshCountTimeKey] = System.currentTimeMillis() }
                storeRefreshCount(0)
                0
            } else {
                // Inside the window, a count that was never stored is null and becomes 0 through
                // the elvis below.
                it[refreshCountKey]
            }
        }.first() ?: 0

    /**
     * 保存温度的有效指代下拉刷新的次数
     */
    private suspend fun storeRefreshCount(refreshCount: Int, delayTime: Long = 0) {
        // delayTime defaults to 0, and no call in this class passes another value, so the write
        // happens at once.
        delay(delayTime)
        context.appDataStore.edit {
            it[refreshCountKey] = refreshCount
        }
    }
}
