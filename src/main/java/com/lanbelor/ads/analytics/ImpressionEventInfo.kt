/*
 * Builds an analytics record of one ad impression and exposes it either as a string-keyed map or
 * as JSON made with Gson. The constructor is private, so instances cannot be built from outside
 * the class. toJson serializes the result of toMap, so both forms carry the same keys.
 */
package com.lanbelor.ads.analytics

import com.google.gson.Gson

import androidx.annotation.Keep

@Keep
class ImpressionEventInfo private constructor(
    val id: String?,
    private val adStep: String,
    private val adLoadMethod: String?,
    private val adTypeId: String,
    private val adPlatformId: String?,
    private val appId: String?,
    private val placementId: String?,
    private val sdkAppId: String?,
    private val sdkPlacementId: String?,
    private val impressionDuration: Long
) {
    companion object

    /**
     * Returns null instead of throwing if Gson fails while serializing the map.
     */
    fun toJson(): String? {
        return try {
            Gson().toJson(toMap())
        } catch (e: Exception) {
            null
        }
    }

    fun toMap(): Map<String, String?> {
        return mutableMapOf<String, String?>().apply {
            // Nullable fields are stored as null entries rather than left out, so the key set is
            // the same for every instance.
            put("ad_unique_id", id)
            put("ad_step", adStep)
            put("ad_load_method", adLoadMethod)
            put("ad_type", adTypeId)
            put("ad_platform", adPlatformId)
            put("ad_amber_app_id", appId)
            put("ad_unit_id", placementId)
            put("ad_sdk_app_id", sdkAppId)
            put("ad_placement_id", sdkPlacementId)
            // The event time is read when toMap runs, not when the object was built, so two calls
            // can give different times.
            put("ad_event_time", System.currentTimeMillis().toString())
            // Numbers are turned into decimal strings so that every value fits the Map<String,
            // String?> type.
            put("duration", impressionDuration.toString())
        }
    }

}
