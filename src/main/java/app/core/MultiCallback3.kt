/*
 * Gathers many unrelated single-method callbacks into one class, where the constructor's integer
 * kind chooses the behaviour. apply, b, getInterpolation and provide switch on kind, and each has
 * a catch-all else branch; the other callbacks ignore kind entirely. apply converts data: messages
 * and events become bytes, cursor rows become transport records, and a cursor becomes a row-exists
 * flag. b starts crash reporting, error-report upload or AnrDetector scheduling when enabled is
 * true. The remaining callbacks write tokens, ids and config flags into shared static holders, so
 * an instance keeps no state besides kind.
 */
package app.core

import android.database.Cursor
import android.util.Base64
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.TreeBasedTable
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.weather.forecast.news.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * kind must match a case of the method that will be called; an unmatched value silently takes that
 * method's else branch, for example kind 4 passed to getInterpolation runs Transition.b.
 */
class MultiCallback3(@JvmField val kind: Int) : SuccessContinuation<Any?, Any?>, ValueMapper, ResultTransformer,
    OnSuccessListener<Any?>, INativeTokenGeneratorListener, com.facebook.internal.r, ActivityResultCallback<Any?>,
    ComponentProvider, OnCompleteListener<Any?>, CallbackListener, IInvocationCallbackInvoker, QueryFunction,
    Interpolator, ErrorCallback, RowMapper {

    override fun apply(p0: Any?): Any? {
        when (kind) {
            // Kind 4 requires a SerializableMessage argument, otherwise the cast throws
            // ClassCastException.
            4 -> return (p0 as SerializableMessage).toByteArray()
            11 -> {
                val event = p0 as EventPayload
                val encoder = EventEncoders.encoder
                encoder.javaClass

                val byteArrayOutputStream = ByteArrayOutputStream()

                // If encode throws IOException, the exception is dropped and whatever bytes were
                // written up to that point are returned, possibly an empty array.
                try {
                    encoder.encode(event, byteArrayOutputStream)
                } catch (e: IOException) {
                }

                return byteArrayOutputStream.toByteArray()
            }
            14 -> {
                val cursor: Cursor = p0 as Cursor
                val priorityMappings: ArrayList<Any?> = ArrayList()
                // Each cursor row becomes one TransportInfo: column 1 gives the backend name,
                // column 2 the priority code and column 3 optional Base64 extras; column 0 is
                // never read.
                while (cursor.moveToNext()) {
                    val builder = TransportInfo.builder()
                    val string: String? = cursor.getString(1)
                    if (string == null) {
                        // A null backend name aborts the whole conversion, and the rows already
                        // converted are lost along with the exception.
                        throw NullPointerException("Null backendName")
                    } else {
                        builder.backendName = string
                        builder.priority = PriorityCodes.fromValue(cursor.getInt(2))
                        val string2: String? = cursor.getString(3)
                        // Flag 0 is Base64.DEFAULT; a null column 3 yields null extras rather than
                        // an empty array.
                        builder.extras = if (string2 == null) null else Base64.decode(string2, 0)
                        priorityMappings.add(builder.build())
                    }
                }
                return priorityMappings
            }
            // Kind 15 returns true exactly when the query returned at least one row; the cursor
            // position is not moved.
            15 -> return (p0 as Cursor).count > 0

            else -> return TreeBasedTable.a(p0 as Map<*, *>?)
        }
    }

    /**
     * Only kinds 7 and 8 have their own branches, so every other kind runs the start-guard branch;
     * all three do nothing when enabled is false.
     */
    override fun b(enabled: Boolean) {
        when (kind) {
            7 -> {
                if (enabled) {
                    // Holding the lock makes the check-then-install of the handler atomic, so
                    // concurrent calls install at most one CrashReportHandler, which wraps the
                    // previous default handler.
                    synchronized(CrashReportHandler.lock) {
                        val sdk = com.facebook.o.a_5
                        if (com.facebook.C.b()) {
                            ReportUploader.sendPending()
                        }
                        if (CrashReportHandler.installedHandler == null) {
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashReportHandler(defaultHandler)
                            CrashReportHandler.installedHandler = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    val featureManager = com.facebook.internal.w.a
                    // Stored reports are uploaded and CrashReporter.enabled is set only when the
                    // CrashShield feature is on.
                    if (com.facebook.internal.w.b(FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalysis.enabled = true
                        if (com.facebook.C.b() && !com.facebook.internal.O.y()) {
                            val reportDir: File? = EventSender.getReportDir()
                            // A missing report directory or a null result from listFiles yields an
                            // empty array, so no requests are built.
                            val files: Array<File> = reportDir?.listFiles(ReportFileFilter(7)) ?: arrayOf()
                            val requests = ArrayList<Any?>()
                            for (reportFile in files) {
                                val report = ReportLoader.load(reportFile)
                                // Invalid reports are skipped, and a JSONException drops just that
                                // report while the loop goes on.
                                if (report.isValid()) {
                                    val payload = JSONObject()
                                    try {
                                        payload.put("crash_shield", report.toString())
                                        val graphValue = com.facebook.v.j_3
                                        val path = String.format("%s/instruments", com.facebook.o.b())
                                        requests.add(
                                            com.facebook.c.x(null, path, payload, ReportUploadCallback(report, 1))
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // All collected requests go out as one batch on the executor from
                            // com.facebook.o.c(); with zero valid reports nothing is sent.
                            if (!requests.isEmpty()) {
                                val batch = com.facebook.x(requests)
                                val batchValue = com.facebook.v.j_3
                                com.facebook.internal.j.h(batch)
                                com.facebook.w(batch).executeOnExecutor(com.facebook.o.c())
                            }
                        }
                        CrashReporter.enabled = true
                    }
                    val featureManager2 = com.facebook.internal.w.a
                    com.facebook.internal.w.b(FeatureManager.Feature.ThreadCheck)
                }
            }
            8 -> {
                if (enabled) {
                    val sdk = com.facebook.o.a_5
                    if (com.facebook.C.b() && !com.facebook.internal.O.y()) {
                        val file: File? = EventSender.getReportDir()
                        val listFiles: Array<File> =
                            if (file == null) arrayOf() else file.listFiles(ReportFileFilter(4)) ?: arrayOf()
                        val reports = ArrayList<ErrorReportData>()
                        for (reportFile in listFiles) {
                            val report = ErrorReportData()
                            val name = reportFile.name
                            report.filename = name
                            // A missing file or unreadable JSON leaves both fields unset; an
                            // absent timestamp key becomes 0 and an absent error_message becomes
                            // null, so reports without a message are dropped below.
                            val json: JSONObject? = EventSender.readReport(name)
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0L)
                                report.errorMessage = json.optString("error_message", null)
                            }
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        // Sorting happens before the cap, so it decides which reports are sent:
                        // with 1500 valid reports, only the first 1000 in ReportComparator(6)
                        // order enter the JSON array, while the callback receives all 1500.
                        ListSorting.sortWith(reports, ReportComparator(6))
                        val jSONArray = JSONArray()
                        var index = 0
                        while (index < reports.size && index < 1000) {
                            jSONArray.put(reports[index])
                            index++
                        }
                        EventSender.sendReports(
                            "error_reports",
                            jSONArray,
                            ReportUploadCallback(reports, 0)
                        )
                    }
                }
            }
            else -> {
                if (!enabled) {
                    return
                }
                val atomicBoolean: AtomicBoolean = StartGuard.started
                val startGuard = StartGuard::class.java

                // Synchronizing on the StartGuard class serializes concurrent starts, and once
                // CrashReporter has recorded StartGuard, no further attempt is made.
                synchronized(startGuard) {
                    if (CrashReporter.isReported(startGuard)) {
                        return
                    }
                    try {
                        // getAndSet makes the start run once per process: the first call flips
                        // started to true, and every later call returns here.
                        if (StartGuard.started.getAndSet(true)) {
                            return
                        }

                        val sdk = com.facebook.o.a_5
                        if (com.facebook.C.b()) {
                            StartGuard.start()
                        }

                        val detectorStatus = AnrDetector.status
                        if (CrashReporter.isReported(AnrDetector::class.java)) {
                            return
                        } else {
                            try {
                                // Sampling starts immediately and repeats every 500 ms; a failure
                                // to schedule is reported against AnrDetector only, and started
                                // stays true.
                                AnrDetector.scheduler.scheduleAtFixedRate(
                                    AnrDetector.stackLogger, 0, 500, TimeUnit.MILLISECONDS
                                )
                            } catch (th: Throwable) {
                                CrashReporter.report(AnrDetector::class.java, th)
                            }
                        }
                    } catch (th: Throwable) {
                        // Any other throwable is recorded against StartGuard, which makes the
                        // isReported check above end later calls early.
                        CrashReporter.report(startGuard, th)
                    }
                }
            }
        }
    }

    override fun onCallback(payload: CallbackPayload?) {
    }

    /**
     * Kinds 18 to 23 each map to a different Transition function; any other kind uses
     * Transition.b.
     */
    override fun getInterpolation(p0: Float): Float {
        when (kind) {
            18 -> return Transition.a(p0)
            19 -> return Transition.h(p0)
            20 -> return Transition.f(p0)
            21 -> return Transition.e(p0)
            22 -> return Transition.c(p0)
            23 -> return Transition.g(p0)

            else -> return Transition.b(p0)
        }

    }

    /**
     * Kinds 2 and 3 go to the sessions registrar and 26 and 27 to the transport registrar; any
     * other kind falls back to TransportRegistrar.a.
     */
    override fun provide(p0: DependencyContainer): Any? {
        when (kind) {
            2 -> return FirebaseSessionsRegistrar.b(p0)
            3 -> return FirebaseSessionsRegistrar.a(p0)
            26 -> return TransportRegistrar.c(p0)
            27 -> return TransportRegistrar.b(p0)
            else -> return TransportRegistrar.a(p0)
        }
    }

    /**
     * Every kind forwards the invocation unchanged.
     */
    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onActivityResult(p0: Any?) {
        // A null or non-Boolean result makes the cast throw; the granted value is not passed on,
        // so the handler is notified whether or not permission was granted.
        val granted = p0 as Boolean
        granted.javaClass
        val i = MainActivity.DEFAULT_STATE
        PermissionResultHandler.getInstance().onPermissionResult()
    }

    /**
     * Failed tasks are ignored; on success the fetch time is recorded before fetchConfigIfStale
     * runs.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            AnalyticsUtils.lastFetchTime = System.currentTimeMillis()

            AnalyticsUtils.fetchConfigIfStale()

            // Comparing against the literal keeps a null config value from throwing, and the
            // stored preference flag makes the event log only once: after the first time the flag
            // is true and the block is skipped.
            if ("true" == AnalyticsUtils.remoteConfig.getString("remoteconfig_arrive_tag")) {
                val contextHolder = AppContextHolder.instance
                if (!contextHolder.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                        .getBoolean("remoteconfig_arrive_tag", false)
                ) {
                    contextHolder.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0).edit()
                        .putBoolean("remoteconfig_arrive_tag", true).apply()
                    val events: AnalyticsEvents =
                        AnalyticsEvents2.defaultController
                    Analytics.logEvent(
                        14,
                        "remoteconfig_arrive_tag",
                        null
                    )
                }
            }
        }
    }

    /**
     * The token is stored as given, null included.
     */
    override fun onReady(token: String?) {
        InMemoryTokenStorage.a(token)
    }

    override fun onSuccess(result: Any?) {

        // The cast accepts null but throws for a non-String result; the value overwrites any
        // earlier AdIdentity.id.
        AdIdentity.id = result as String?

        return
    }

    override fun then(task: Any?): Task<Any?> {
        // The cast result is not used; the continuation always returns an already-completed task
        // holding null.
        val result = task as SuccessResult?
        return Tasks.forResult(null)
    }

    override fun onError(p0: java.lang.Exception?) {
    }
}
