/*
 * Bundles up to five untyped arguments with a task number so that one Runnable class can carry
 * several different deferred calls. run() casts the fields to the types the chosen branch needs
 * and forwards them. Case 1 is the only branch with logic of its own: it downloads a JSON key set,
 * stores one entry in a shared Ref, then signals a Condition under the given lock so that a
 * blocked thread can read the result. Each creator must fill the fields in the order its branch
 * casts them.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import com.applovin.impl.h2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.a_2.a_3
import com.applovin.impl.mediation.g
import com.applovin.impl.t2
import com.applovin.impl.z0
import com.applovin.sdk.AppLovinAd
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Runs one of several deferred tasks, picked by taskId, with the values it was created with
class BackgroundTaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val taskId: Int,
) : Runnable {

    override fun run() {
        // Each taskId fixes both which call runs and how the five fields are cast. Ids 0 to 3 have
        // their own branches, and every other value, including negatives, falls to the else
        // branch. A mismatched id or field order therefore shows up as a ClassCastException.
        when (taskId) {
            0 -> {
                MediationServiceImpl.e(
                    this.first as MediationServiceImpl,
                    this.second as t2,
                    this.third as g,
                    this.fourth as Activity,
                    this.fifth as a_3
                )
            }
            // Loads the key set from openIdKeyUrl, keeps the entry for kid and wakes the waiting thread
            1 -> {
                val condition = this.fifth as Condition
                val openIdKeyUrl = this.first as URL
                val result = this.second as Ref.ObjectRef<String?>
                val kid = this.third as String
                val lock: Lock = this.fourth as ReentrantLock
                // The connection is wrapped by Firebase Performance instrumentation before use,
                // and the body is read in full as UTF-8 through an 8192-character buffer.
                val connection = FirebasePerfUrlConnection.instrument(openIdKeyUrl.openConnection()) as HttpURLConnection
                try {
                    val inputStream = connection.inputStream
                    val keys = ReaderText.readAll(BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192))
                    connection.inputStream.close()
                    // optString returns a default instead of throwing when kid is absent. If any
                    // earlier step throws, result.element is left as it was.
                    result.element = JSONObject(keys).optString(kid)
                } catch (e: Exception) {
                    e.message
                } finally {
                    connection.disconnect()
                    // Signalling sits in finally so the waiting thread wakes on success and on
                    // failure alike. Condition.signal must be called while holding the associated
                    // lock, hence the lock/unlock pair around it.
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            2 -> {
                WorkerUpdater.a(
                    this.first as WorkManagerImpl,
                    this.second as String,
                    this.third as OperationImpl,
                    this.fourth as Function0<Unit>,
                    this.fifth as WorkRequest
                )
            }
            3 -> {
                val viewGroup = this.fourth as ViewGroup
                h2.b(
                    this.first as h2,
                    this.second as Lifecycle,
                    this.third as AppLovinAd,
                    viewGroup,
                    this.fifth as Context
                )
            }
            else -> {
                val viewTreeObserver = this.fourth as ViewTreeObserver
                val firstLayoutOnGlobalLayoutListener = this.fifth as FirstLayoutListener
                z0.e(
                    this.first as z0,
                    this.second as View,
                    this.third as FrameLayout,
                    viewTreeObserver,
                    firstLayoutOnGlobalLayoutListener
                )
            }
        }
    }
}
