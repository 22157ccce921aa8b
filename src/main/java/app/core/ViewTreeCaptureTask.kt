/*
 * Captures the current activity's screen as JSON on a timer thread and hands the result to an
 * executor. It reads the activity and UI handler from CaptureHost and stops unless
 * CaptureSettings.captureEnabled is set. It then takes a screenshot on the UI thread, waits up to
 * one second for it, and builds a JSON object from the activity's simple class name, the
 * screenshot and a description of the root view. CrashReporter checks guard each access to
 * CaptureHost and CaptureSettings, and exceptions are logged through CaptureHost.logCaptureFailure
 * rather than thrown.
 */
package app.core

import android.app.Activity
import android.os.Handler
import com.facebook.o
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ViewTreeCaptureTask(val capture: CaptureHost) : TimerTask() {
    override fun run() {
        try {
            var appActivity: Reference<Activity>? = null
            if (!CrashReporter.isReported(CaptureHost::class.java)) {
                try {
                    appActivity = capture.activityRef
                } catch (e: Throwable) {
                    CrashReporter.report(CaptureHost::class.java, e)
                }
            }

            // The activity is held only by reference and may already be gone; the task continues
            // only when both it and its root view are non-null.
            val activity = appActivity!!.get()
            var rootView = CoreUtils.getRootViewOrNull(activity)
            if (activity == null || rootView == null) return

            val activityName = activity.javaClass.simpleName
            var isCaptureEnabled = false

            if (!CrashReporter.isReported(CaptureSettings::class.java)) {
                try {
                    isCaptureEnabled = CaptureSettings.captureEnabled.get()
                } catch (e: Throwable) {
                    CrashReporter.report(CaptureSettings::class.java, e)
                }
            }

            if (!isCaptureEnabled) return

            val isUnityApp: Boolean? = null
            if (isUnityApp == true) {
                Utility.logd("CaptureViewHierarchy", "")
                return
            }

            var screenshot = ""
            // The screenshot is taken on the UI thread and awaited here.
            val screenshotTask = FutureTask(ScreenshotCallable(rootView))
            var handler: Handler? = null
            if (!CrashReporter.isReported(CaptureHost::class.java)) {
                try {
                    handler = capture.uiHandler
                } catch (e: Throwable) {
                    CrashReporter.report(CaptureHost::class.java, e)
                }
            }
            handler!!.post(screenshotTask)
            try {
                // If the screenshot fails or takes longer than one second, the failure is logged
                // and the empty string is sent in its place.
                screenshot = screenshotTask.get(1, TimeUnit.SECONDS)
            } catch (e: Exception) {
                CaptureHost.logCaptureFailure()
            }

            val hierarchy = JSONObject()
            try {
                hierarchy.put("screenname", activityName)
                hierarchy.put("screenshot", screenshot)
                val activityArray = JSONArray()
                // The root view's description is wrapped in a one-element JSON array under "view".
                activityArray.put(TouchUtils.describeView(rootView))
                hierarchy.put("view", activityArray)
            } catch (e: JSONException) {
                CaptureHost.logCaptureFailure()
            }

            // If a put failed, the keys already added are still serialized and sent.
            val viewTreeData = hierarchy.toString()
            if (CrashReporter.isReported(CaptureHost::class.java)) return
            try {
                // Dispatch is gated twice, first on the CaptureHost class and then on this capture
                // instance, and each failure is reported under the matching key.
                if (CrashReporter.isReported(capture)) return
                try {
                    o.c().execute(DispatchRunnable(4, viewTreeData, capture))
                } catch (e: Throwable) {
                    CrashReporter.report(capture, e)
                }
            } catch (e: Throwable) {
                CrashReporter.report(CaptureHost::class.java, e)
            }
        } catch (e: Exception) {
            // Exceptions escaping the steps above are only logged and never propagate to the
            // Timer.
            CaptureHost.logCaptureFailure()
        }
    }
}
