/*
 * Adapts many callback interfaces onto one object that holds a target and a kind. Each callback
 * casts target to the type it needs and forwards to it, so an instance works only for the
 * callbacks that match its target; any other call fails with a ClassCastException. Where one
 * method serves several roles, kind picks the branch: apply, execute, onAdRevenuePaid and
 * onComplete switch on it, and the other callbacks ignore it. The execute branches do event-store
 * work inside database transactions. The revenue branches copy paid revenue onto an ad before
 * reporting it.
 */
package app.core

import android.content.Intent
import android.graphics.RectF
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.widget.NestedScrollView
import com.renrafen.lib.weather.databinding.FragmentWeatherBinding
import com.renrafen.lib.weather.util.IAnalytics
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener
import com.applovin.impl.v4
import com.applovin.mediation.adapter.MaxAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanbelor.ads.AmberAdSdk
import java.lang.reflect.Type
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

class DispatchingListener(@JvmField val target: Any?, @JvmField val kind: Int) : ATAdRevenueListener, GuardedOperation,
    Transformer, CornerSizeOperator, Continuation<Any?, Any?>, OnCompleteListener<Any?>,
    NestedScrollView.OnScrollChangeListener, Function<Any?, Any?>, com.applovin.impl.sdk.c.b,
    MaxAdapter.OnCompletionListener, com.applovin.impl.g4.b, com.applovin.impl.h3.a_2, com.applovin.impl.p0.c,
    com.applovin.impl.d0.c {

    /**
     * Both target and the argument must be Long or null, or the casts throw before j3.c is
     * reached.
     */
    override fun a(o: Any?): Any? {
        return com.applovin.impl.j3.c(target as Long?, o as Long?)
    }

    /**
     * This overload and the other overloads named a pass their arguments unchanged, with target
     * cast to the class whose helper is called.
     */
    override fun a(view: View?) {
        com.applovin.impl.p1.g(target as com.applovin.impl.p1, view)
    }

    override fun a(state: com.applovin.impl.p0.b?) {
        com.applovin.impl.p0.c(target as com.applovin.impl.p0, state)
    }

    override fun a(event: com.applovin.impl.sdk.c.a_2?) {
        com.applovin.impl.sdk.d.a(target as com.applovin.impl.sdk.d, event)
    }

    override fun a(flag: Boolean, value: Any?, extra: Any?) {
        com.applovin.impl.g4.d(target as com.applovin.impl.g4.a_2, flag, value, extra)
    }

    /**
     * Relative sizes pass through unchanged. Any other size becomes a fraction of the shorter side
     * of the bounds in target; for example, a size of 20 on 100 by 40 bounds becomes 20 / 40 =
     * 0.5.
     */
    override fun transform(size: CornerSizeValue): CornerSizeValue {
        if (size is RelativeCornerSizeValue) {
            return size
        }
        val bounds = target as RectF
        return RelativeCornerSizeValue(size.sizeFor(bounds) / Math.min(bounds.width(), bounds.height()))
    }

    override fun apply(obj: Any?): Any? {
        // Kind 5 resolves the argument as a Type, kinds 15 and 16 pass it as v4 to their helpers,
        // and every other kind goes to q2.t.
        when (kind) {
            5 -> return (target as TypeResolverHolder).resolveType(obj as Type)
            15 -> return com.applovin.impl.a7.e1(target as com.applovin.impl.a7, obj as v4)
            16 -> return com.applovin.impl.sdk.ad.b.A(target as AdSdkContext, obj as v4)
            else -> return com.applovin.impl.q2.t(target as com.applovin.impl.q2, obj as v4)
        }
    }

    override fun execute(): Any? {
        val target = this.target
        when (kind) {
            // Kind 6 reads every row of log_event_dropped through CursorReader. The reader
            // receives the store, an empty map and a builder with an empty log-source list, and it
            // returns the collected ClientMetricsData.
            6 -> {
                val store = target as EventStore
                val builder = ClientMetricsBuilder()
                builder.window = null
                builder.logSourceMetrics = ArrayList<Any?>()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                // The success mark is set only after the body finishes, so if the body throws,
                // endTransaction in the finally block closes the transaction without committing.
                database.beginTransaction()
                val metrics = try {
                    val result = EventStore.useCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf()),
                        CursorReader(store, map, builder, 11)
                    ) as ClientMetricsData
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            7 -> {
                val store = target as EventStore
                // With a clock at 1,000,000 ms and a max age of 600,000 ms, the cutoff is 400,000,
                // so only rows with timestamp_ms below 400,000 are counted and removed.
                val cutoff = store.clock.time() - store.config.maxAgeMs
                val database = store.database()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // Each transport's expired count is recorded as dropped with MESSAGE_TOO_OLD
                    // before the rows are deleted. Both steps use the same cutoff inside one
                    // transaction, so the recorded counts match the delete.
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // delete returns the number of removed rows, which becomes the result of
                    // execute.
                    val delete = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    delete
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            8 -> {
                // Kind 8 clears all dropped-event rows and stamps last_metrics_upload_ms with the
                // clock time. Both run in one transaction, so either both apply or neither does.
                val store = (target as MetricsUploader).store as EventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Any other kind finds each distinct transport context that still has at least one
                // row in events and maps those rows through RowMapper(14).
                val initializer = target as PendingWorkInitializer
                val database = (initializer.store as EventStore).database()
                database.beginTransaction()
                val contexts = try {
                    val result = EventStore.useCursor(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf()
                        ),
                        RowMapper(14)
                    ) as List<*>
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Scheduling starts after endTransaction, so scheduler work runs outside the
                // database transaction; an empty result schedules nothing.
                @Suppress("UNCHECKED_CAST")
                for (transportTarget in contexts as Iterable<TransportTarget>) {
                    initializer.scheduler.schedule(transportTarget, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Every kind copies the paid revenue, scaled by 1000, and the currency onto the ad before
     * handing the ad to the revenue, impression and eCPM reporters. For example, a
     * publisherRevenue of 0.0025 is stored as 2.5. Kinds 0 and 1 use RevenueReporter.report; kind
     * 2 and any other kind also pass the network name.
     */
    override fun onAdRevenuePaid(info: ATAdInfo) {
        when (kind) {
            0 -> {
                val publisherRevenue: Double = info.publisherRevenue
                val currency = info.currency
                val ad = target as TopOnPriceHikeAd
                ad.revenue = publisherRevenue * 1000.0
                ad.currency = currency
                RevenueReporter.report(ad)
                ImpressionTracker.instance.onImpression(ad)
                // This branch scales ecpm() by 1000 again before reporting, so an ecpm of 2.5 is
                // reported as 2500.0; the other branches pass ecpm() unchanged.
                EcpmReporter.report(ad, ad.adUnitId(), ad.ecpm() * 1000.0, info.ecpmPrecision)
                // The debug line is written only while the ad SDK reports test ads.
                if (AmberAdSdk.getInstance().isTestAd()) {
                    DebugLog.log("PriceHike - Ad shown with ECPM: " + ad.ecpm(), null)
                }
                return
            }
            1 -> {
                val revenue = info.publisherRevenue * 1000
                val ad = target as TopOnNativeAd
                ad.revenue = revenue
                ad.currency = info.currency
                RevenueReporter.report(ad)
                ImpressionTracker.instance.onImpression(ad)
                EcpmReporter.report(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
                return
            }
            2 -> {
                val revenue = info.publisherRevenue * 1000
                val ad = target as TopOnNetworkAd
                ad.revenue = revenue
                ad.currency = info.currency
                RevenueReporter.reportWithNetwork(ad, info.networkName)
                ImpressionTracker.instance.onImpression(ad)
                EcpmReporter.report(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
                return
            }
            else -> {
                val revenue = info.publisherRevenue * 1000
                val ad = target as TopOnMediatedAd
                ad.revenue = revenue
                ad.currency = info.currency
                RevenueReporter.reportWithNetwork(ad, info.networkName)
                ImpressionTracker.instance.onImpression(ad)
                EcpmReporter.report(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
                return
            }
        }
    }

    /**
     * The task is not inspected: the latch is counted down whether the task succeeded or failed,
     * and the continuation result is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * Kind 10 completes the wakeful intent, and kind 12 sets a null result on the waiter's task
     * source. Any other kind cancels the scheduled future without interrupting it if it is already
     * running.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            10 -> WakefulIntentHelper.complete(target as Intent)
            12 -> (target as TaskWaiter).taskSource.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onCompletion(status: MaxAdapter.InitializationStatus?, message: String?) {
        com.applovin.impl.mediation.e.b(target as com.applovin.impl.g4, status, message)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The bottom is reached once scrollY covers the last child's height minus the view's
        // height; for example, a 3000 px child in a 1000 px view fires from scrollY 2000. The view
        // needs at least one child for this check. After tracking, the listener on
        // weatherBackground is cleared so it does not send the event again.
        if (scrollY >= v.getChildAt(v.childCount - 1).height - v.measuredHeight) {
            (AnalyticsLocator.get() as IAnalytics).track("tab_weather_scroll_bottom")
            (target as FragmentWeatherBinding).weatherBackground
                .setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        }
    }
}
