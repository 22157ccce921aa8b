/*
 * Writes PushRemoteConfig to a Parcel, reads it back through its CREATOR and expects an equal
 * object. One case uses the default config; the other has null first and third entities around a
 * filled one.
 */
package com.weather.forecast.news.push.config

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)

class PushRemoteConfigTest {

    /**
     * Writes the config, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel even if reading throws.
     */
    private fun roundTrip(config: PushRemoteConfig): PushRemoteConfig {
        val parcel = Parcel.obtain()
        try {
            config.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return PushRemoteConfig.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun defaultConfigSurvivesParcel() {
        assertEquals(PushRemoteConfig.default, roundTrip(PushRemoteConfig.default))
    }

    @Test
    fun absentEntitiesKeepTheFieldsAfterThemInPlace() {
        val config = PushRemoteConfig(
            newsPushExit = null,
            newsPushPeriod = PushConfigEntity(enable = false, pushFreq = 5, count = 2, requestFre = 7,
                timeScope = TimeScopeEntity(startTime = 8, endTime = 22)),
            newsPushUnlock = null,
            secondPushExist = false
        )
        assertEquals(config, roundTrip(config))
    }
}
