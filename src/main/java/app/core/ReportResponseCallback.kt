/*
 * Handles a response for a batch of report entries: when response.c is null and the JSON in
 * response.d has success set to true, it sends one event per entry's kind through EventSender.
 * Kind 0 runs only while CrashReporter says ReportEvent is not yet reported, and it hands any
 * other throwable to CrashReporter; other kinds let such throwables propagate.
 */
package app.core

import com.facebook.s
import com.facebook.y
import org.json.JSONException

class ReportResponseCallback(val reports: List<ReportEntry>, val kind: Int) : s {
    override fun a(response: y) {
        when (kind) {
            0 -> {
                reports.let { wds ->
                    if (!CrashReporter.isReported(ReportEvent::class.java)) {
                        try {
                            try {
                                if (response.c == null) {
                                    val jSONObject = response.d
                                    // A missing or non-boolean success key throws JSONException,
                                    // which is swallowed so no event is sent, and a null d also
                                    // sends nothing.
                                    if (jSONObject?.getBoolean("success") == true) {
                                        wds.forEach { wd -> EventSender.send(wd.kind) }
                                    }
                                }
                            } catch (ignore: JSONException) {
                            }
                        } catch (e: Throwable) {
                            CrashReporter.handleThrowable(ReportEvent::class.java, e)
                        }
                    }
                }
            }
            else -> {
                reports.let { wds ->
                    try {
                        if (response.c == null) {
                            val jSONObject = response.d
                            if (jSONObject?.getBoolean("success") == true) {
                                wds.forEach { wd -> EventSender.send(wd.kind) }
                            }
                        }
                    } catch (ignore: JSONException) {
                    }
                }
            }
        }
    }
}
