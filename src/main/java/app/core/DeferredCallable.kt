/*
 * Puts several unrelated deferred jobs behind one Callable, choosing the job by kind and casting
 * target and argument to the types that job expects. Kinds 0 and 2 persist JSON or fetch settings
 * under a lock. Kind 1 queues an intent and starts the messaging service. Kinds 3 to 7 forward to
 * Lottie loaders, and any other kind runs a nested callable and then releases a latch. If kind
 * does not match the types of target and argument, the casts throw ClassCastException when call
 * runs.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

class DeferredCallable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Callable<Any?> {

    /**
     * Returns null for the write jobs, a status code for kind 1 and the loader's result for kinds
     * 3 to 7; an IOException from the file write propagates to the caller.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                target as WriteTask
                val json = argument as BidResponse2
                val store = target.store
                // Locking on the store serialises writers so two writes to the same file cannot
                // interleave; mode 0 opens the file to overwrite it rather than append.
                synchronized(store) {
                    val output = store.context.openFileOutput(store.fileName, 0)
                    try {
                        output.write(json.json.toString().toByteArray(Charsets.UTF_8))
                        return null
                    } finally {
                        output.close()
                    }
                }
            }
            1 -> {
                val context = target as Context
                val intent = argument as Intent
                // The intent is queued on the shared instance before any start attempt, so it
                // stays queued even when starting the service fails.
                val token = CustomEventBuilder.getInstance().also {
                    (it.pendingEvents as ArrayDeque<Intent>).offer(intent)
                }
                val job = Intent("com.google.firebase.MESSAGING_EVENT")
                    .setPackage(context.packageName)
                // The service class name is resolved once and cached on the shared instance;
                // holding its lock keeps concurrent callers from resolving and writing it at the
                // same time.
                synchronized(token) {
                    var className = token.cachedServiceName as String?
                    if (className == null) {
                        val resolved = context.packageManager.resolveService(job, 0)
                        val info = resolved?.serviceInfo
                        // Only a service declared in this app's own package is accepted; otherwise
                        // nothing is cached and the intent carries only the package.
                        if (info != null && context.packageName == info.packageName && info.name != null) {
                            // A relative name gets the package prefixed, so package p with service
                            // name .Svc caches p.Svc.
                            if (info.name.startsWith(".")) {
                                token.cachedServiceName = context.packageName + info.name
                            } else {
                                token.cachedServiceName = info.name
                            }
                            className = token.cachedServiceName as String?
                        }
                    }
                    if (className != null) {
                        job.setClassName(context.packageName, className)
                    }
                }
                return try {
                    // startCompat is used when the instance reports availability for this context;
                    // otherwise a plain startService call is made.
                    val started = if (token.isAvailable(context))
                        ForegroundServiceStarter.startCompat(context, job)
                    else
                        context.startService(job)
                    // A null component from the start call maps to 404 and a started service to
                    // -1; a SecurityException gives 401 and an IllegalStateException 402.
                    if (started == null) 404 else -1
                } catch (e: SecurityException) {
                    401
                } catch (e: IllegalStateException) {
                    e.toString()
                    402
                }
            }
            2 -> {
                target as RemoteConfig
                val fetchSettings = argument as FetchSettings
                val cache = target.cache
                // commit writes synchronously while the cache lock is held, so readers taking the
                // same lock see both values updated together.
                synchronized(cache.lock) {
                    cache.prefs.edit()
                        .putLong("fetch_timeout_in_seconds", fetchSettings.timeoutSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", fetchSettings.minimumIntervalSeconds)
                        .commit()
                }
                return null
            }
            3 -> {
                target as LottieAnimationView
                return LottieAnimationView.a(target, argument as String)
            }
            4 -> {
                target as InputStream
                return LottieCompositionFactory.e(target, argument as String)
            }
            5 -> {
                val json = target as JSONObject
                return LottieCompositionFactory.h(argument as String, json)
            }
            6 -> {
                target as String
                return LottieCompositionFactory.o(target, argument as String)
            }
            7 -> {
                target as JsonReader
                return LottieCompositionFactory.p(target, argument as String)
            }
            else -> {
                // Any other kind stores the nested call's result on the target; counting the latch
                // down in finally wakes waiting threads even when the call throws, and that
                // exception then reaches this caller.
                target as com.facebook.internal.E
                val callable = argument as com.facebook.n
                try {
                    target.a = callable.call()
                    return null
                } finally {
                    (target.b as CountDownLatch?)?.countDown()
                }
            }
        }
    }
}
