/*
 * Bundles three optional push settings and one flag, read by Gson from JSON and carried across
 * Parcels. Each nullable setting is written as a presence int, 0 or 1, followed by its six ints
 * only when present. CREATOR reads the same marker to decide whether to read the setting. A lazily
 * built default supplies fallback values.
 */
package com.weather.forecast.news.push.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushRemoteConfig(
        @SerializedName("news_push_exit") val newsPushExit: PushConfigEntity?,
        @SerializedName("news_push_period") val newsPushPeriod: PushConfigEntity?,
        @SerializedName("news_push_unlock") val newsPushUnlock: PushConfigEntity?,
        @SerializedName("second_push_exist") val secondPushExist: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The marker keeps reads aligned: with all three settings present the parcel holds 3 × 7 +
        // 1 = 22 ints, and with all absent it holds just 4.
        if (newsPushExit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            newsPushExit.writeToParcel(dest, flags)
        }
        if (newsPushPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            newsPushPeriod.writeToParcel(dest, flags)
        }
        if (newsPushUnlock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            newsPushUnlock.writeToParcel(dest, flags)
        }
        dest.writeInt(if (secondPushExist) 1 else 0)
    }

    companion object {
        /**
         * 默认配置, 首次使用时创建
         */
        private val defaultDelegate = lazy {
            // Only the period setting gets a time scope, 9 to 21; the exit and unlock settings
            // keep TimeScopeEntity() with both ends 0.
            PushRemoteConfig(
                newsPushExit = PushConfigEntity(
                    enable = true,
                    pushFreq = 3,
                    count = 10,
                    requestFre = 30
                ),
                newsPushPeriod = PushConfigEntity(
                    enable = true,
                    pushFreq = 60,
                    count = 10,
                    requestFre = 180,
                    timeScope = TimeScopeEntity(
                        startTime = 9,
                        endTime = 21
                    )
                ),
                newsPushUnlock = PushConfigEntity(
                    enable = true,
                    pushFreq = 10,
                    count = 10,
                    requestFre = 30
                ),
                secondPushExist = true
            )
        }

        /**
         * Reads go through the lazy delegate, so every access after the first returns that same
         * instance.
         */
        val default: PushRemoteConfig by defaultDelegate

        @JvmField
        val CREATOR: Parcelable.Creator<PushRemoteConfig> = object : Parcelable.Creator<PushRemoteConfig> {
            // Arguments are read in order. A 0 marker yields null and reads nothing more;
            // otherwise the entity's six ints are read next. Writing and reading must use the same
            // markers, or every later field shifts.
            override fun createFromParcel(parcel: Parcel): PushRemoteConfig {
                return PushRemoteConfig(
                    if (parcel.readInt() == 0) null else PushConfigEntity.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PushConfigEntity.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PushConfigEntity.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PushRemoteConfig?> = arrayOfNulls(size)
        }
    }
}
