/*
 * Collects static helpers for several unrelated jobs: sending sampled analytics events, adding and
 * comparing multisets, sizing TCF vendor range sections, checking coroutine jobs, reading remote
 * config, and parsing metadata attributes. Event sending is gated by AnalyticsSettings state
 * (handler, sampled flag, log key and log URL) and goes through one lazily created BannerAdHolder.
 * Each config read first calls fetchConfigIfStale, which goes through getRemoteConfig; the first
 * call of getRemoteConfig schedules a 6 hour fetch interval once. The volatile fields limit
 * fetches to one per 6 hours, with none overlapping. The three attribute parsers make the same
 * check against 1684108385, and on failure each logs and returns null.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.google.android.gms.internal.ads.zzafo
import com.google.android.gms.internal.ads.zzaft
import com.google.android.gms.internal.ads.zzafy
import com.google.android.gms.internal.ads.zzdn
import com.google.android.gms.internal.ads.zzdx
import com.google.android.gms.internal.ads.zzen
import com.google.android.gms.internal.ads.zzfvv
import com.google.android.gms.tasks.Tasks
import com.iabtcf.utils.FieldDefs
import java.util.Random
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

abstract class AnalyticsUtils {
    open val tag: String?
        get() = null

    open val sourceName: String?
        get() = null

    companion object {
        /**
         * Set once the settings call has been scheduled. getRemoteConfig reads it without the lock
         * on its fast path.
         */
        private var configInitialized = false

        /**
         * True from the start of a fetch until its completion listener runs, so overlapping
         * fetches are skipped.
         */
        @Volatile
        private var fetchInProgress: Boolean = false

        /**
         * Time in ms of the last completed fetch. Starting at 0 makes the first fetchConfigIfStale
         * call fetch.
         */
        @Volatile
        private var lastFetchTime: Long = 0

        @JvmField
        val eventQueue = CompositeHelper(11)

        @JvmField
        val eventSender = ConfigConstants(11)

        /**
         * Sends the adapter's perf metrics, tagged with funnelId, only when events are enabled and
         * this process is sampled. A null metrics result sends nothing. Any RuntimeException,
         * including one from the adapter, is reported as a fatal APS event instead of being
         * thrown.
         */
        fun logAdEvent(funnelId: String?, builder: AdCallbackAdapter) {
            DebugLogger.debug()
            try {
                if (AnalyticsSettings.handler != null && AnalyticsSettings.sampled
                    && !TextChecks.isNullOrEmpty(AnalyticsSettings.logKey)
                    && !TextChecks.isNullOrEmpty(AnalyticsSettings.logUrl)
                ) {
                    // The shared holder is created on first use and reused by both event methods.
                    if (BannerAdHolder.instance == null) {
                        BannerAdHolder.instance = BannerAdHolder(1)
                    }
                    val adHolder = BannerAdHolder.instance
                    builder.setFunnelId(funnelId)
                    val info = builder.buildPerfMetrics()
                    if (info != null) {
                        adHolder?.reportAsync(AnalyticsSettings.logUrl, AnalyticsSettings.logKey, info.toString())
                    }
                }
            } catch (e: RuntimeException) {
                ApsEventReporter.reportFatalEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Error sending the ad event",
                    e
                )
            }
        }

        /**
         * Returns true whenever a non-empty multiset is added, whether or not any count changed.
         * For other collections it returns IteratorUtils.addAll's result. An empty input returns
         * false on every path.
         */
        fun addAllMultiset(
            intervals: CountingCollection<Any?>,
            intervalsToAdd: Collection<*>
        ): Boolean {
            if (intervalsToAdd is CountingCollection<*>) {
                // Instances of e add themselves through addTo. Other multisets are copied entry by
                // entry with their counts, so an element with count 3 is added once with count 3,
                // not three times.
                if (intervalsToAdd is com.google.common.collect.e<*>) {
                    if (!intervalsToAdd.isEmpty()) {
                        intervalsToAdd.addTo(intervals)
                        return true
                    }
                } else if (!intervalsToAdd.isEmpty()) {
                    for (entry in intervalsToAdd.entrySet()) {
                        intervals.add(entry.element(), entry.count)
                    }
                    return true
                }
            } else if (!intervalsToAdd.isEmpty()) {
                return IteratorUtils.addAll(intervals, intervalsToAdd.iterator())
            }
            return false
        }

        // bit length of a vendor range section that starts at the given offset
        fun readRangeSectionLength(data: TCFData, offset: Int): Int {
            val count = data.readCount(offset)
            // The cursor starts after the entry count field. Each entry's IS_A_RANGE value is read
            // at the start of that entry and decides whether END_VENDOR_ID follows. With field
            // lengths 12, 1, 16 and 16, a section holding one range and one single ID is 12 + 33 +
            // 17 = 62 bits.
            var cursor = FieldDefs.NUM_ENTRIES.getLength(data) + offset
            repeat(count) {
                cursor += FieldDefs.IS_A_RANGE.getLength(data) +
                        FieldDefs.START_OR_ONLY_VENDOR_ID.getLength(data) +
                        if (data.isRange(cursor)) FieldDefs.END_VENDOR_ID.getLength(data) else 0
            }

            return cursor - offset
        }

        /**
         * Draws a number in 1..10000000 and marks the process sampled when the draw is at or below
         * samplingRate times 100000. For example, samplingRate 5 gives a threshold of 500000,
         * which is a 5% chance, so the rate acts as a percentage. A failure only logs and leaves
         * sampled unchanged.
         */
        fun updateSamplingRate() {
            try {
                val threshold = MathHelper.round(AnalyticsSettings.samplingRate * 100000)
                AnalyticsSettings.sampled = Random().nextInt(10000000) + 1 <= threshold
            } catch (e: RuntimeException) {
                DebugLogger.error()
            }
        }

        /**
         * Builds a "custom" event with the given name and optional value and attributes, then
         * posts it the same way logAdEvent does. A null value or null attributes leave the
         * builder's own values in place.
         */
        fun logCustomEvent(attributes: JSONObject?, eventName: String, value: String?) {
            DebugLogger.debug()
            try {
                if (AnalyticsSettings.handler != null && AnalyticsSettings.sampled
                    && !TextChecks.isNullOrEmpty(AnalyticsSettings.logKey)
                    && !TextChecks.isNullOrEmpty(AnalyticsSettings.logUrl)
                ) {
                    val builder = CustomEventBuilder(2)
                    builder.eventType = "custom"
                    builder.eventName = eventName
                    if (value != null) {
                        builder.eventValue = value
                    }
                    if (attributes != null) {
                        builder.extraAttributes = attributes
                    }
                    val info = builder.build()
                    if (info != null) {
                        if (BannerAdHolder.instance == null) {
                            BannerAdHolder.instance = BannerAdHolder(1)
                        }
                        BannerAdHolder.instance
                            ?.reportAsync(AnalyticsSettings.logUrl, AnalyticsSettings.logKey, info.toString())
                    }
                }
            } catch (e: RuntimeException) {
                ApsEventReporter.reportFatalEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Error in sending the custom event",
                    e
                )
            }
        }

        /**
         * Throws the job's cancellation exception when the context holds an inactive job, so the
         * caller stops at this point. A context without a job passes.
         */
        fun ensureJobActive(context: CoroutineContext) {
            val job = context[CoroutineKeys.JOB] as JobHandle?
            if (job != null && !job.isActive) {
                throw job.cancellationException()
            }
        }

        /**
         * Returns true when other is the same object, or is a CountingCollection with the same
         * total size, the same number of distinct entries, and the same count for each of its
         * entries. Because the distinct entry counts match, checking in one direction is enough.
         */
        fun multisetEquals(multiset: CountingCollection<*>, other: Any?): Boolean {
            if (other === multiset) {
                return true
            }
            if (other is CountingCollection<*>) {
                if (multiset.size == other.size && multiset.entrySet().size == other.entrySet().size) {
                    for (entry in other.entrySet()) {
                        if (multiset.count(entry.element()) != entry.count) {
                            return false
                        }
                    }
                    return true
                }
            }
            return false
        }

        /**
         * Triggers a throttled background fetch, then returns the stored value only when its
         * status is 2, otherwise the default. This read does not wait for that fetch.
         */
        fun getBooleanConfig(key: String, defaultValue: Boolean): Boolean {
            fetchConfigIfStale()
            val remoteConfigValue = getRemoteConfig().store.getValue(key)
            return if (remoteConfigValue.status == 2) {
                remoteConfigValue.asBoolean()
            } else defaultValue
        }

        /**
         * Follows the same rule as getBooleanConfig, for long values.
         */
        fun getLongConfig(key: String, default: Long): Long {
            fetchConfigIfStale()
            val value = getRemoteConfig().store.getValue(key)
            return if (value.status == 2) {
                value.asLong()
            } else {
                default
            }
        }

        /**
         * Uses the application context when it is non-null and falls back to the given context
         * otherwise, so the same private preference file is opened either way.
         */
        fun getFirebaseMessagingPrefs(context: Context): SharedPreferences {
            val applicationContext: Context? = context.applicationContext
            return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging",
                Context.MODE_PRIVATE
            )
        }

        /**
         * Uses double-checked locking. The unlocked read skips the lock once setup is done, and
         * the second check inside the lock stops two threads from scheduling the settings call
         * twice. Tasks.call runs ConfigCallable on the config's executor and is not awaited, so
         * the settings may apply after this method returns.
         */
        fun getRemoteConfig(): RemoteConfig {
            val remoteConfig = RemoteConfig.getInstance()
            if (configInitialized) {
                return remoteConfig
            }
            synchronized(AnalyticsUtils::class.java) {
                if (!configInitialized) {
                    // minimum fetch interval of 6 hours, applied once
                    val settingsBuilder = RemoteConfigSettingsBuilder()
                    settingsBuilder.setFetchInterval(21600L)
                    val settings = RemoteConfigSettings(settingsBuilder)
                    Tasks.call(remoteConfig.executor, ConfigCallable(2, remoteConfig, settings))
                    configInitialized = true
                }
            }
            return remoteConfig
        }

        fun entryIterator(multiset: CountingCollection<*>): MultisetIterator {
            return MultisetIterator(multiset, multiset.entrySet().iterator())
        }

        // alternates the characters of both strings, starting with the first one
        fun interleave(first: String, second: String): String {
            // first must be the same length as second or exactly one longer. For example, "abc"
            // and "de" give "adbec", and "ab" and "cd" give "acbd".
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (i in 0 until first.length) {
                builder.append(first[i])
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        /**
         * Returns without fetching when fewer than 21600000 ms (6 hours) have passed since the
         * last completed fetch, or while a fetch is running. The completion listener runs on
         * success or failure, so a failed fetch also waits 6 hours before the next try.
         */
        fun fetchConfigIfStale() {
            if (System.currentTimeMillis() - lastFetchTime < 21600000L) {
                return
            }
            if (fetchInProgress) {
                return
            }
            fetchInProgress = true
            getRemoteConfig().fetch().addOnCompleteListener { _ ->
                fetchInProgress = false
                lastFetchTime = System.currentTimeMillis()
            }
        }

        /**
         * Keeps the first q() result as atomSize. After the 1684108385 match and k(8), atomSize
         * minus 16 picks a reader for sizes 1 to 4; for example, an atomSize of 18 gives 2 and
         * returns z(). Size 4 is read only when the high bit of byte a_5[b] is clear. Every other
         * case logs and returns -1.
         */
        fun readIntAttribute(data: zzdx): Int {
            var atomSize = data.q()
            // 1684108385 is the 'data' atom type
            if (data.q() == 1684108385) {
                data.k(8)
                atomSize -= 16
                if (atomSize == 1) {
                    return data.v()
                } else if (atomSize == 2) {
                    return data.z()
                } else if (atomSize == 3) {
                    return data.x()
                } else if (atomSize == 4 && (data.a_5[data.b].toInt() and 0x80) == 0) {
                    return data.y()
                }
            }
            zzdn.f("Failed to parse data atom to int")
            return -1
        }

        /**
         * Clamps boolean attributes to at most 1, so 5 becomes 1 while -1 still fails. Text
         * information yields a zzafy and everything else a zzafo. A negative value logs the atom
         * type and returns null.
         */
        fun parseUint8Attribute(atomType: Int, name: String, zzdx: zzdx, isTextInformation: Boolean, isBooleanAttribute: Boolean): zzaft? {
            var value = readIntAttribute(zzdx)
            if (isBooleanAttribute) {
                value = Math.min(1, value)
            }
            if (value >= 0) {
                return if (isTextInformation) {
                    zzafy(name, null, zzfvv.zzo(value.toString()))
                } else {
                    zzafo("und", name, value.toString())
                }
            } else {
                zzdn.f("Failed to parse uint8 attribute: " + zzen.a(atomType))
                return null
            }
        }

        /**
         * Requires an atomSize of at least 22 and a positive index. The count is appended only
         * when it is positive, so index 3 with count 12 gives "3/12" and index 3 with count 0
         * gives "3".
         */
        fun parseIndexCountAttribute(
            atomType: Int,
            name: String,
            data: zzdx
        ): zzafy? {
            val atomSize = data.q()
            if (data.q() == 1684108385 && atomSize >= 22) {
                data.k(10)
                val index = data.z()
                if (index > 0) {
                    val indexText = "" + index
                    val count = data.z()
                    val value = if (count > 0) "$indexText/$count" else indexText
                    return zzafy(name, null, zzfvv.zzo(value))
                }
            }
            zzdn.f("Failed to parse index/count attribute: " + zzen.a(atomType))
            return null
        }

        /**
         * After the 1684108385 match, reads atomSize minus 16 through a(). Unlike
         * parseIndexCountAttribute, it puts no lower bound on atomSize.
         */
        fun parseTextAttribute(type: Int, name: String, zzdx: zzdx): zzafy? {
            val atomSize = zzdx.q()
            if (zzdx.q() == 1684108385) {
                zzdx.k(8)
                val value = zzdx.a(atomSize - 16)
                return zzafy(name, null, zzfvv.zzo(value))
            }
            zzdn.f("Failed to parse text attribute: " + zzen.a(type))
            return null
        }
    }
}
