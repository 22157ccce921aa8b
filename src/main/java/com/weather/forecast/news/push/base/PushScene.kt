/*
 * Names the triggers under which a push can be sent, each with an Int code that PushConfig stores
 * as scene.
 */
package com.weather.forecast.news.push.base

enum class PushScene(val value: Int) {
    /**
     * 测试推送
     */
    TEST(-1),

    /**
     * 退出时推送
     */
    EXIT(1),

    /**
     * 屏幕解锁后推送
     */
    UNLOCK(2),

    /**
     * 锁屏中推送
     */
    LOCK(3),

    /**
     * 定时推送
     */
    PERIOD(4),

    /**
     * 桌面推送
     */
    HOME(5),

    /**
     * FCM推送
     */
    FCM_PERIOD(6);

    companion object {
        /**
         * Searches values() in order, and a null or unmatched code returns null.
         */
        fun sceneName(value: Int?): String? = values().firstOrNull { it.value == value }?.name
    }
}
