/*
 * Runs one of three install-reporting jobs, chosen by mode. Mode 0 sends a MOBILE_APP_INSTALL
 * event for the application id. Mode 1 passes the context and id to z6.c. Any other mode publishes
 * an install activity to the app id's activities path. Modes 0 and other store a timestamp in the
 * "com.facebook.sdk.attributionTracking" preferences, keyed by app id plus a suffix, so later runs
 * skip work already done. CrashReporter gates those two branches, so a component that already has
 * a failure on record is not tried again.
 */
package app.core

import android.content.Context
import com.applovin.impl.z6
import com.facebook.FacebookException
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.appevents.j
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.c
import com.facebook.internal.b
import com.facebook.o
import org.json.JSONException

class InstallPingTask(
    val context: Context,
    val applicationId: String,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Bails out when a failure is already on record for PurchaseEventFilter, the class
                // this branch reports its own failures under.
                if (CrashReporter.isReported(PurchaseEventFilter::class.java)) return
                try {
                    val prefs = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                    val keyForOnDevice = applicationId + "pingForOnDevice"
                    // A nonzero stored time means this ping already ran for the app id; the
                    // default 0 means it never ran.
                    if (prefs.getLong(keyForOnDevice, 0) != 0L) return
                    if (!CrashReporter.isReported(InstallEventSender::class.java)) {
                        try {
                            InstallEventSender.sendEvent(
                                RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL,
                                applicationId,
                                emptyList()
                            )
                        } catch (e: Throwable) {
                            // A send failure is reported but does not stop the timestamp below
                            // from being written, so the event is tried at most once per app id.
                            CrashReporter.report(InstallEventSender::class.java, e)
                        }
                    }
                    val ed = prefs.edit()
                    ed.putLong(keyForOnDevice, System.currentTimeMillis())
                    ed.apply()
                } catch (e: Throwable) {
                    CrashReporter.report(PurchaseEventFilter::class.java, e)
                }
            }

            1 -> z6.c(context, applicationId)
            else -> {
                // The whole branch is skipped once a failure has been reported under o.a_5.
                if (!CrashReporter.isReported(o.a_5)) {
                    try {
                        val ai = b.a(context)
                        val preferences =
                            context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        // This key differs from mode 0's key, so the two modes track completion
                        // separately; for app id "123" the keys are "123ping" and
                        // "123pingForOnDevice".
                        val pingKey = applicationId + "ping"
                        val lastPing = preferences.getLong(
                            pingKey, 0
                        )
                        val publishParams = try {
                            ActivityPayloadFactory.create(
                                AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                ai,
                                j.b(context),
                                o.f(context),
                                context
                            )
                        } catch (e: JSONException) {
                            // The rewrapped FacebookException is an Exception, so the catch below
                            // absorbs it silently.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }
                        // The graph path is built from the app id; for "123" it is
                        // "123/activities".
                        val publishRequest = c.x(
                            null,
                            java.lang.String.format("%s/activities", applicationId),
                            publishParams,
                            null
                        )
                        // Only the first successful publish is recorded.
                        if (lastPing != 0L || publishRequest.c().c != null) return
                        val ed = preferences.edit()
                        ed.putLong(pingKey, System.currentTimeMillis())
                        ed.apply()
                    } catch (ignored: Exception) {
                    } catch (e: Throwable) {
                        // Only throwables that are not Exceptions reach this report, because
                        // ordinary exceptions are dropped by the catch above.
                        CrashReporter.report(o.a_5, e)
                    }
                }
            }
        }
    }
}
