/*
 * Dispatches Handler messages to one of several unrelated jobs chosen by kind, with host cast to
 * whatever type that job needs. The general constructor takes any kind and looper, the
 * CoroutineContext one fixes kind 2 on the main looper, and the remaining one fixes kind 6. Within
 * a kind, msg.what picks the action and msg.obj carries its payload. The jobs are: ad impressions
 * kept both in a Room table and in host.impressions; impression events stored in SharedPreferences
 * and reported later; fragment-manager bookkeeping; and codec input queued from pooled buffers.
 * The kind and the host type must match, or the cast throws ClassCastException.
 */
package app.core

import android.app.FragmentManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.google.android.gms.internal.ads.zzrh
import com.lanbelor.ads.analytics.ImpressionEventInfo
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import kotlin.coroutines.CoroutineContext
import org.json.JSONArray

class MessageHandler : Handler {
    /**
     * Selects the handleMessage branch and never changes after construction.
     */
    val kind: Int
    /**
     * Cast in each branch to the type that branch needs.
     */
    val host: Any?

    constructor(host: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.host = host
    }

    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        this.kind = 2
        this.host = backgroundDispatcher
    }

    /**
     * Handler's no-argument constructor binds to the looper of the constructing thread.
     */
    constructor(host: com.facebook.login.j) : super() {
        this.kind = 6
        this.host = host
    }

    override fun handleMessage(msg: Message) {
        // The !in 0..5 case is tested first. In this class only the one-argument constructor sets
        // such a kind (6), though the general constructor accepts any int.
        when (kind) {
            // Reply from the Facebook platform service.
            !in 0..5 -> {
                // Returns early when CrashReporter.isReported(this) holds. Any throwable raised
                // below goes to CrashReporter.report instead of escaping handleMessage.
                if (CrashReporter.isReported(this)) return
                try {
                    if (CrashReporter.isReported(this)) return
                    try {
                        val ref = host as com.facebook.login.j
                        // Replies whose what differs from ref.z are ignored entirely, including
                        // the unbinding.
                        if (msg.what == ref.z) {
                            val data: Bundle = msg.getData()
                            // When the reply carries a status error type, ref.a receives null
                            // instead of the bundle.
                            if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                ref.a(null)
                            } else {
                                ref.a(data)
                            }
                            try {
                                // unbindService throws IllegalArgumentException when the
                                // connection is not registered, and that exception is swallowed
                                // here.
                                ref.n.unbindService(ref)
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                    } catch (e: Throwable) {
                        CrashReporter.report(this, e)
                    }
                } catch (e: Throwable) {
                    CrashReporter.report(this, e)
                }
            }
            2 -> {
                // Only what 3 is handled. The extra defaults to an empty string when the bundle or
                // the key is absent.
                if (msg.what == 3) {
                    val data: Bundle? = msg.getData()
                    val message: String = data?.getString("SessionUpdateExtra") ?: ""
                    // Hands SessionFileWriteLambda to CoroutineHelper.launch, using a scope built
                    // from the CoroutineContext held in host.
                    CoroutineHelper.launch(ScopeFactory.create(host as CoroutineContext), null, null, SessionFileWriteLambda(message, null), 3)
                } else {
                    msg.toString()
                    // Other codes fall through to Handler's default handleMessage, which does
                    // nothing.
                    super.handleMessage(msg)
                }
            }
            3 -> {
                val what = msg.what
                // The what codes come from the tracker, not from constants here.
                val tracker = host as FragmentManagerTracker
                // Messages with this code are ignored.
                if (what != tracker.whatIgnored) {
                    // If two of the tracker's codes are equal, the earlier test wins. Both run
                    // codes just run a Runnable obj and drop any other obj.
                    if (what == tracker.whatRun) {
                        val obj = msg.obj
                        if (obj is Runnable) {
                            obj.run()
                        }
                    } else if (what == tracker.whatRunPosted) {
                        val obj = msg.obj
                        if (obj is Runnable) {
                            obj.run()
                        }
                    } else if (what == tracker.whatRemoveManager) {
                        // obj is removed from the map that matches its class, framework or
                        // AndroidX FragmentManager. Any other object leaves both maps unchanged.
                        val manager: Any = msg.obj
                        if (manager is FragmentManager) {
                            (tracker.frameworkManagers.value as HashMap<Any, Any?>).remove(manager)
                        } else if (manager is androidx.fragment.app.FragmentManager) {
                            (tracker.supportManagers.value as HashMap<Any, Any?>).remove(manager)
                        }
                    }
                }
            }
            4 -> {
                // Each database step below casts host.holder to AdImpressionDao.
                val host = host as AdAnalytics2
                when (msg.what) {
                    1 -> {
                        // Load all stored impressions into memory.
                        val dao = host.holder as AdImpressionDao
                        // The query is taken from Room's pool with zero bind arguments and must be
                        // released, which the finally below does.
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM AdImpressionInfo", 0)
                        val database: RoomDatabase = dao.database as AdsDatabase_Impl
                        database.assertNotSuspendingTransaction()
                        val cursor = DBUtil.query(database, query, false, null)
                        val list: ArrayList<AdImpression>
                        try {
                            // getColumnIndexOrThrow throws IllegalArgumentException when a column
                            // is missing. The finally still closes the cursor and releases the
                            // query, and host.impressions is then left unchanged.
                            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                            val chainIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chain_id")
                            val adFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ad_format")
                            val placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "placement_id")
                            val platformIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "platform_id")
                            val unitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_id")
                            val valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value")
                            val timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                            // Pre-sized to the row count so the list does not regrow while
                            // reading.
                            list = ArrayList(cursor.count)
                            while (cursor.moveToNext()) {
                                val impression = AdImpression()
                                impression.id = cursor.getLong(idIndex)
                                impression.chainId = cursor.getString(chainIdIndex)
                                impression.adFormat = cursor.getInt(adFormatIndex)
                                impression.placementId = cursor.getString(placementIdIndex)
                                impression.platformId = cursor.getInt(platformIdIndex)
                                impression.unitId = cursor.getString(unitIdIndex)
                                impression.value = cursor.getDouble(valueIndex)
                                impression.timestamp = cursor.getLong(timestampIndex)
                                list.add(impression)
                            }
                        } finally {
                            cursor.close()
                            query.release()
                        }
                        // Replaces the in-memory list rather than merging into it. Impressions
                        // appended earlier by what 3 survive only because they were also inserted
                        // into the table.
                        host.impressions = list
                    }
                    2 -> {
                        // Fill in missing values from the current eCPM data.
                        val adDataList = AdHelper.getAdDataList()
                        // A set, so an impression matched by several ad data entries is written
                        // only once.
                        val toUpdate: MutableSet<AdImpression> = HashSet<AdImpression>()
                        for (impression in host.impressions) {
                            // Only impressions with a zero or negative value are filled in.
                            // Positive values are never overwritten.
                            if (impression.value <= 0.0) {
                                // There is no break, so when several entries match, the last one's
                                // eCPM wins. For example, eCPM 2500 gives a value of 2.5.
                                for (adData in adDataList) {
                                    if (adData.getEcpm() > 0 && TextUtils.equals(impression.unitId, adData.getPlacementId())) {
                                        impression.value = (adData.getEcpm().toDouble() / 1000.0)
                                        toUpdate.add(impression)
                                    }
                                }
                            }
                        }
                        if (toUpdate.isNotEmpty()) {
                            val dao = host.holder as AdImpressionDao
                            val database: RoomDatabase = dao.database as AdsDatabase_Impl
                            database.assertNotSuspendingTransaction()
                            database.beginTransaction()
                            val affected: Int
                            try {
                                // setTransactionSuccessful is reached only if handleMultiple
                                // returns. A throw ends the transaction unmarked, and Room rolls
                                // it back.
                                affected = (dao.updateAdapter as AdImpressionUpdateAdapter).handleMultiple(toUpdate)
                                database.setTransactionSuccessful()
                            } finally {
                                database.endTransaction()
                            }
                            if (affected > 0) {
                                // Logs the updated row count, only when at least one row changed.
                                AdHelper.log(String.format("\u5e7f\u544a\u4ef7\u503c\u66f4\u65b0\u6210\u529f%d\u6761", affected))
                            }
                        }
                    }
                    3 -> {
                        val adInstance = msg.obj as AdInstance
                        AdHelper.validate(adInstance)
                        // Starts from getEcpm. The real eCPM replaces it only when
                        // lib_use_real_ecpm is on and the real value is not negative.
                        var ecpmNet = adInstance.getEcpm()
                        if (AnalyticsUtils.getBooleanConfig("lib_use_real_ecpm", false) && adInstance.getRealEcpm() >= 0.0) {
                            ecpmNet = adInstance.getRealEcpm()
                        }
                        val impression = AdImpression()
                        impression.chainId = adInstance.getChainId()
                        impression.adFormat = adInstance.adFormat
                        // placementId and unitId are filled crosswise from the instance. As a
                        // result, impression.unitId holds the placement id that what 2 matches
                        // against getPlacementId.
                        impression.placementId = adInstance.unitId
                        impression.platformId = adInstance.getPlatformId()
                        impression.unitId = adInstance.getPlacementId()
                        // eCPM is per thousand impressions, so dividing by 1000 gives a
                        // per-impression value. For example, 1.8 becomes 0.0018, and zero or
                        // negative becomes 0.0.
                        impression.value = if (ecpmNet > 0.0) ecpmNet / 1000.0 else 0.0
                        impression.timestamp = System.currentTimeMillis()
                        val dao = host.holder as AdImpressionDao
                        val database: RoomDatabase = dao.database as AdsDatabase_Impl
                        database.assertNotSuspendingTransaction()
                        database.beginTransaction()
                        try {
                            (dao.insertAdapter as AdImpressionInsertAdapter).insert(impression)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                        Logger3.info("UAC3EventManager==> add ad impression: $impression", null)
                        // Appended only after the insert transaction completes without throwing,
                        // which keeps the list in step with the table.
                        host.impressions.add(impression)
                        // The extra value event is sent only for platform ids 50001 and 50002.
                        if (adInstance.getPlatformId() == 50001 || adInstance.getPlatformId() == 50002) {
                            var adValue = 0.0
                            val commonBidding = adInstance.bidding
                            if (commonBidding is FacebookBiddingController) {
                                adValue = commonBidding.getPrice()
                            }
                            var ecpm = adInstance.getRealEcpm()
                            // Unless the real eCPM is enabled and non-negative, the bidding price
                            // is used. If the price is not positive, AdHelper.estimateEcpm
                            // supplies the value instead, and a negative result becomes 0. For
                            // example, a price of 3.0 gives 3.0, and an estimate of -1 gives 0.
                            if (!AnalyticsUtils.getBooleanConfig("lib_use_real_ecpm", false) || !(ecpm >= 0.0)) {
                                if (!(adValue > 0.0)) {
                                    adValue = AdHelper.estimateEcpm(adInstance)
                                }
                                ecpm = if (adValue >= 0.0) adValue else 0.0
                            }
                            val bundle = Bundle()
                            bundle.putString("ad_style", AdStyleMapper.toStyleName(adInstance.adFormat))
                            bundle.putString("ad_platform", adInstance.getPlatformId().toString())
                            bundle.putString("ad_amber_app_id", adInstance.appId)
                            bundle.putString("ad_unit_id", adInstance.unitId)
                            bundle.putString("ad_placement_id", adInstance.getPlacementId())
                            bundle.putString("ad_event_time", System.currentTimeMillis().toString())
                            bundle.putString("ad_step", adInstance.getStep().toString())
                            bundle.putString("ad_load_method", adInstance.loadMethod.label)
                            // Unlike the stored impression value, this value is not divided by
                            // 1000.
                            bundle.putDouble("value", ecpm)
                            bundle.putString("currency", "USD")
                            // Logging failures are swallowed, so the impression already stored is
                            // unaffected.
                            try {
                                AnalyticsEvents2.logEvent("ecpm_user_ad_value_new", bundle)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }
            0 -> {
                // Handler's default handling runs before the what codes below.
                super.handleMessage(msg)
                // prefs and context are cast from ConfigInitializer each time they are used.
                val configInitializer = host as ConfigInitializer
                when (msg.what) {
                    0 -> {
                        // Report every stored impression duration, then clear the store.
                        val entries = (configInitializer.prefs as SharedPreferences).all
                        if (entries != null) {
                            for (entry in entries.entries) {
                                if (entry != null) {
                                    val context = configInitializer.context as Context
                                    // Non-string values are skipped, and a parse failure is
                                    // swallowed for that entry alone.
                                    val jsonString = entry.value as? String
                                    if (jsonString != null) {
                                        try {
                                            val parsedMap = JsonParser().fromJson(MutableMap::class.java, jsonString) as? MutableMap<Any?, Any?> ?: null
                                            if (parsedMap != null) {
                                                // Parsed keys are put over the common ad params, so
                                                // a stored key replaces a common key of the same
                                                // name.
                                                val params = CommonUtils2.getAdParams(context)
                                                for (mapEntry in parsedMap.entries) {
                                                    params.put(mapEntry.key, mapEntry.value)
                                                }
                                                AnalyticsBridge.instance.logEvent(context, "_ad_impression_duration", params)
                                            }
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                }
                            }
                            // Clears every entry, including ones that were skipped or failed to
                            // parse, and only when the store was not empty. commit writes
                            // synchronously.
                            if (entries.isNotEmpty()) {
                                (configInitializer.prefs as SharedPreferences).edit().clear().commit()
                            }
                        }
                    }
                    // Removes the entry keyed by the string form of obj, such as an event id
                    // stored by what 2.
                    1 -> {
                        (configInitializer.prefs as SharedPreferences).edit().remove(msg.obj.toString()).commit()
                    }
                    2 -> {
                        // Stored as JSON under its id, replacing any earlier event with the same
                        // id. what 0 later reports and clears it.
                        val event = msg.obj as ImpressionEventInfo
                        (configInitializer.prefs as SharedPreferences).edit().putString(event.id, event.toJson()).commit()
                    }
                }
            }
            5 -> {
                // buf stays null for codes other than 1 and 2, so only buffers from those codes
                // return to the pool.
                var buf: CryptoBuffer? = null
                val queue = host as CryptoQueue
                when (msg.what) {
                    1 -> {
                        buf = msg.obj as CryptoBuffer
                        try {
                            // The offset is always 0. A RuntimeException from the codec is passed
                            // with queue.pendingException to zzrh.a instead of escaping.
                            queue.codec.queueInputBuffer(buf.index, 0, buf.size, buf.presentationTimeUs, buf.flags)
                        } catch (e: RuntimeException) {
                            zzrh.a(queue.pendingException, e)
                        }
                    }
                    2 -> {
                        buf = msg.obj as CryptoBuffer
                        try {
                            // secureLock is shared by the class, so secure queueing is serialized
                            // across every CryptoQueue.
                            synchronized(CryptoQueue.secureLock) {
                                queue.codec.queueSecureInputBuffer(buf.index, 0, buf.cryptoInfo, buf.presentationTimeUs, buf.flags)
                            }
                        } catch (e: RuntimeException) {
                            zzrh.a(queue.pendingException, e)
                        }
                    }
                    3 -> {
                        // Opening the condition variable releases any threads blocked on it.
                        queue.conditionVariable.open()
                    }
                    4 -> {
                        val params = msg.obj as Bundle
                        try {
                            queue.codec.setParameters(params)
                        } catch (e: RuntimeException) {
                            zzrh.a(queue.pendingException, e)
                        }
                    }
                    else -> {
                        // Unknown codes take the same route as codec errors, with the code as the
                        // exception message.
                        zzrh.a(queue.pendingException, IllegalStateException(msg.what.toString()))
                    }
                }
                // Return the buffer to the shared pool.
                if (buf != null) {
                    // The pool is shared, so additions lock on it. The buffer is returned even
                    // when queueing threw.
                    synchronized(CryptoQueue.bufferPool) {
                        CryptoQueue.bufferPool.add(buf)
                    }
                }
            }
        }
    }
}
