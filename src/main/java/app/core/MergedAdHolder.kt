/*
 * One class serves several roles chosen by kind, and payload and busy are reinterpreted for each.
 * The int constructor gives kind 5 a main-looper Handler for deferred recycling, and any other
 * kind a two-thread executor for reportAsync plus a shutdown hook. Kind 4 joins ints into a
 * StringBuilder, kind 6 forwards ad callbacks to an AdListenerHolder, and kind 7 labels a link.
 * The companion sets up and closes HTTPS POST connections.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.FrameLayout
import com.lanbelor.ads.AmberAdSdk
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection

/**
 * Multi-role holder: [kind] selects how [payload] and [busy] are used. The banner of the screens
 * (kind 2) is BannerAdHolder.
 */
class MergedAdHolder private constructor(
    val kind: Int,
    var payload: Any?,
    var busy: Boolean
) : IntCollector, AdEventListener {

    constructor(kind: Int) : this(kind, null, false) {
        when (kind) {
            5 -> payload = Handler(
                Looper.getMainLooper(),
                HandlerCallback(1)
            )

            else -> {
                payload = Executors.newFixedThreadPool(2)
                busy = false
                Runtime.getRuntime().addShutdownHook(ShutdownHook(this, 0))
            }
        }
    }

    constructor(sb: StringBuilder) : this(4, sb, true)

    constructor(label: String?, applink: Boolean) : this(7, label, applink)
    constructor(holder: AdListenerHolder) : this(6, holder, false)

    /**
     * Recycles at once when idle. If asked to defer, or re-entered while recycling, the resource
     * goes as message 1 to the Handler, so this needs kind 5. If recycle throws, busy stays true
     * and all later calls defer.
     */
    @Synchronized
    fun recycleAd(resource: RecyclableResource, defer: Boolean) {
        if (busy || defer) {
            (payload as Handler).obtainMessage(1, resource).sendToTarget()
        } else {
            busy = true
            resource.recycle()
            busy = false
        }
    }

    /**
     * busy makes this one-shot, and the flag is shared with the final failure in onAdError.
     */
    override fun onAdShown(ad: AdInstance) {
        if (!busy) {
            busy = true
            (payload as AdListenerHolder).listener.onAdShown(ad)
        }
    }


    /**
     * For kind 0, the exception becomes payload and failed becomes busy, which isError returns;
     * message is not kept.
     */
    constructor(message: String?, failed: Boolean, error: Exception?) : this(0, error, failed)

    /**
     * Submits only while busy is false. An InternalError or RuntimeException from submission, such
     * as rejection after shutdown, is swallowed.
     */
    fun reportAsync(tag: String?, message: String?, detail: String?) {
        val task = ReportTask(
            0, this, tag, message, detail
        )
        synchronized(this) {
            try {
                if (!busy) {
                    (payload as ExecutorService).execute(task)
                }
            } catch (e: InternalError) {
                e.localizedMessage.contains("shutdown")
            } catch (e: RuntimeException) {
            }
        }
    }

    override fun onAdLoaded(ad: AdInstance) {
        (payload as AdListenerHolder).listener.onAdLoaded(ad)
    }

    /**
     * The StringBuilder constructor sets busy, so the first value only clears it and later values
     * get ", " first: 3 then 7 gives "3, 7".
     */
    override fun appendFlag(source: FlagSource, value: Int) {
        val builder = payload as StringBuilder
        if (busy) busy = false else builder.append(", ")
        builder.append(value)
    }

    fun isError(): Boolean {
        return busy
    }

    fun noop() {
    }

    /**
     * For example, label "x" with applink true gives "Applink(x)"; a null label gives plain
     * "Applink" or "Unclassified".
     */
    override fun toString(): String {
        return when (kind) {
            7 -> (if (busy) "Applink" else "Unclassified").let {
                val v = payload as String?
                if (v != null) "$it($v)" else it
            }

            else -> super.toString()
        }
    }

    /**
     * Walks the owner chain: an error on any controller but the last starts the next one loading.
     * After the last fails, the listener is told once with "All_Failures", and busy blocks further
     * handling.
     */
    override fun onAdError(ad: AdInstance, adError: AdError) {
        if (!busy) {
            val controller: OwnerController = AbstractAd.getOwnerController(
                ad
            ) as OwnerController
            val list = controller.ownerControllers
            if (list.indexOf(controller) < list.size - 1) {
                if (list.indexOf(controller) >= list.size - 1) {
                    throw NoSuchElementException()
                }
                (list[list.indexOf(controller) + 1] as AdController).loadAd()
            } else {
                busy = true
                val holder: AdListenerHolder = payload as AdListenerHolder
                holder.listener.onAdError(controller, AdError.create(controller, "All_Failures"))
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: MergedAdHolder? = null

        @JvmField
        val errorInstance = MergedAdHolder(null, true, null)

        @JvmStatic
        fun closeQuietly(stream: BufferedInputStream?, stream1: BufferedOutputStream?, httpsURLConnection: HttpsURLConnection) {
            stream1?.let {
                try {
                    it.close()
                } catch (runtimeException: RuntimeException) {
                } catch (iOException: IOException) {
                }
            }
            stream?.let {
                try {
                    it.close()
                } catch (runtimeException: RuntimeException) {
                } catch (iOException: IOException) {
                }
            }
            try {
                httpsURLConnection.disconnect()
            } catch (runtimeException: RuntimeException) {
            }
        }

        @JvmStatic
        fun configurePost(httpsURLConnection: HttpsURLConnection, str: String): Boolean {
            try {
                httpsURLConnection.readTimeout = 10000
                httpsURLConnection.connectTimeout = 10000
                httpsURLConnection.doInput = true
                httpsURLConnection.doOutput = true
                httpsURLConnection.setChunkedStreamingMode(0)
                httpsURLConnection.requestMethod = "POST"
                httpsURLConnection.setRequestProperty("Content-Type", "application/json")
                httpsURLConnection.setRequestProperty("x-api-key", str)
                httpsURLConnection.connect()
                return true
            } catch (e: IOException) {
                return false
            }
        }
    }

}
