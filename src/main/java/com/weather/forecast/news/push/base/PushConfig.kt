/*
 * Holds one push-notification rule as fourteen constructor values plus a mutable isSupplementary
 * flag, and ships a built-in table of such rules. pushFrom joins the scene's enum name from
 * PushScene with the type to form a label. The class is Parcelable: writeToParcel writes the
 * fields in declaration order, with booleans as 1 or 0, and CREATOR reads them back in that same
 * order. The companion also resolves two rules through PushConfigResolver once, when the companion
 * is initialized.
 */
package com.weather.forecast.news.push.base

import app.core.PushConfigResolver
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class PushConfig(
    val type: String,
    val scene: Int,
    val priority: Int,
    val startTime: Int,
    val endTime: Int,
    val selfInterval: Int,
    val publicInterval: Int,
    val savePublicTime: Boolean,
    val firstInterval: Int,
    val level: Int,
    val channelLevel: Int,
    val dailyCount: Int,
    val screenLight: Int,
    val supplementaryValid: Int,
    var isSupplementary: Boolean = false
) : Parcelable {

    /**
     * Looks up the PushScene name for the Int scene, so scene 4 with type "weather_today" gives
     * "PERIOD_weather_today". A scene that matches no PushScene makes sceneName return null, and
     * string concatenation turns that into "null", giving for example "null_weather_today".
     */
    fun pushFrom(): String = PushScene.sceneName(scene) + "_" + this.type

    /**
     * Writes all fifteen fields, including the mutable isSupplementary, so a copy sent through a
     * Parcel keeps its supplementary flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(scene)
        dest.writeInt(priority)
        dest.writeInt(startTime)
        dest.writeInt(endTime)
        dest.writeInt(selfInterval)
        dest.writeInt(publicInterval)
        // The Parcel receives an Int here, and createFromParcel treats any non-zero value as true.
        dest.writeInt(if (savePublicTime) {
            1
        } else {
            0
        })
        dest.writeInt(firstInterval)
        dest.writeInt(level)
        dest.writeInt(channelLevel)
        dest.writeInt(dailyCount)
        dest.writeInt(screenLight)
        dest.writeInt(supplementaryValid)
        dest.writeInt(if (isSupplementary) {
            1
        } else {
            0
        })
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * Reads back the 15 values writeToParcel writes. Keep the two in step when a field is
         * added or removed.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfig> = object : Parcelable.Creator<PushConfig> {
            // The arguments are positional, so each read must line up with the constructor
            // parameter at the same index. readString()!! throws if type was read back as null.
            override fun createFromParcel(source: Parcel) = PushConfig(
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0
            )

            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            override fun newArray(size: Int) = arrayOfNulls<PushConfig?>(size)
        }

        /**
         * Twenty-three rules, each built from fourteen positional values with isSupplementary left
         * false. One type can occur with several scenes, for example weather_aqi with scenes 5 and
         * 2, so a rule is picked out by type and scene together. The two weather_alert rules with
         * scene 4 share a priority, swap startTime and endTime (480 and 1320), and differ in level
         * and screenLight. The two weather_change rules with scene 4 follow the same pattern.
         */
        val defaultConfigs = listOf(
            PushConfig(
                "supplementary", 2, 0, 0, 1440, 0, 10, true, 0, 1, 2, 0, 0, 0
            ),
            PushConfig(
                "supplementary", 5, 0, 0, 1440, 0, 10, true, 0, 1, 2, 0, 0, 0
            ),
            PushConfig(
                "exit_news", 1, 1, 0, 1440, 10, 0, false, 0, 1, 2, 0, 0, 0
            ), // 退屏新闻
            PushConfig(
                "weather_alert",
                4,
                2,
                480,
                1320,
                60,
                0,
                false,
                10,
                3,
                2,
                0,
                15,
                60
            ), // 天气预警
            PushConfig(
                "weather_alert",
                4,
                2,
                1320,
                480,
                60,
                0,
                false,
                10,
                0,
                2,
                0,
                0,
                60
            ), // 天气预警
            PushConfig(
                "weather_alert", 5, 2, 0, 1440, 60, 10, true, 10, 3, 2, 0, 0, 0
            ), // 天气预警
            PushConfig(
                "weather_change", 4, 3, 480, 1320, 60, 10, true, 10, 3, 2, 0, 15, 60
            ), // 天气播报
            PushConfig(
                "weather_change", 4, 3, 1320, 480, 60, 10, true, 10, 0, 2, 0, 0, 60
            ), // 天气播报
            PushConfig(
                "weather_change",
                5,
                3,
                0,
                1440,
                60,
                10,
                true,
                10,
                3,
                2,
                0,
                0,
                0
            ), // 天气播报
            PushConfig("weather_today", 4, 4, 420, 660, 0, 10, true, 30, 3, 2, 1, 1, 120), // 今日天气
            PushConfig(
                "weather_tomorrow", 4, 4, 1080, 1380, 0, 10, true, 30, 3, 2, 1, 1, 120
            ), // 明日天气
            PushConfig(
                "weather_wind", 5, 5, 300, 1320, 0, 10, true, 30, 1, 2, 1, 0, 0
            ), // 风速
            PushConfig(
                "weather_temperature", 5, 6, 300, 720, 0, 10, true, 30, 1, 2, 1, 0, 0
            ), // 体感温度
            PushConfig(
                "weather_sunset", 4, 7, 900, 1380, 0, 0, true, 30, 3, 2, 1, 1, 60
            ), // 晚霞
            PushConfig(
                "weather_sunset", 2, 7, 900, 1380, 0, 10, true, 30, 3, 2, 1, 0, 0
            ), // 晚霞
            PushConfig(
                "weather_uv", 5, 8, 480, 960, 120, 10, true, 30, 1, 2, 2, 0, 0
            ), // 紫外线
            PushConfig(
                "weather_uv", 2, 8, 480, 960, 120, 10, true, 30, 1, 2, 2, 0, 0
            ), // 紫外线
            PushConfig(
                "weather_visibility", 5, 9, 300, 1320, 240, 10, true, 30, 1, 2, 0, 0, 0
            ), // 能见度
            PushConfig(
                "weather_aqi", 5, 10, 480, 1080, 240, 10, true, 30, 1, 2, 1, 0, 0
            ), // 空气质量
            PushConfig(
                "weather_aqi", 2, 10, 480, 1080, 240, 10, true, 30, 1, 2, 1, 0, 0
            ), // 空气质量
            PushConfig(
                "fcm_period_news",
                6,
                11,
                0,
                1440,
                0,
                0,
                true,
                10,
                3,
                2,
                0,
                0,
                0
            ), // fcm推送
            PushConfig(
                "unlock_news", 2, 12, 0, 1440, 60, 10, true, 0, 1, 2, 0, 0, 0
            ), // 解锁
            PushConfig(
                "home_news",
                5,
                13,
                0,
                1440,
                60,
                10,
                true,
                10,
                1,
                2,
                3,
                0,
                0
            ) // 桌面
        )

        /**
         * Computed once, when the companion is initialized, not on each read. Because it is
         * declared after defaultConfigs, that list is already built when resolveConfig runs.
         */
        val residentNewsConfig = PushConfigResolver.resolveConfig(
            type = "resident_news", scene = PushScene.UNLOCK
        )

        /**
         * Same one-time resolution as above, for the resident_weather type with the UNLOCK scene.
         */
        val residentWeatherConfig = PushConfigResolver.resolveConfig(
            type = "resident_weather", scene = PushScene.UNLOCK
        )
    }
}
