/*
 * Holds two objects and a flag whose meaning depends on which constructor built the instance, as
 * recorded in kind: a Context plus observer for reading Gservices values, a logger map plus queue,
 * a Glide plus list for registry creation, or pairs of ad-signal objects for the c and s
 * callbacks. Each method casts primary and secondary to the types its own constructor stored, so a
 * method works only on an instance built by the matching constructor. getInstance keeps one shared
 * Gservices reader and registers its observer once, and getGServicesValue then reads keys through
 * it after checking that the device user is unlocked.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Process
import android.os.RemoteException
import android.os.UserManager
import androidx.core.content.PermissionChecker
import androidx.tracing.Trace
import com.bumptech.glide.Glide
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbss
import com.google.android.gms.internal.ads.zzffc
import com.google.android.gms.internal.ads.zzffn
import com.google.android.gms.internal.ads.zzgal
import com.google.android.gms.internal.measurement.zzjc
import com.google.android.gms.internal.measurement.zzji
import com.google.android.gms.internal.measurement.zzjs
import org.slf4j.ILoggerFactory
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue

class BidSettingsHolder : ValueSupplier, ILoggerFactory, zzgal {

    /**
     * Tags the constructor used: 0 for the Context reader or the empty fallback, 2 for Glide, 3
     * for the logger factory, and 4 and 5 for the two callback pairings; c and s only distinguish
     * 4 from everything else.
     */
    val kind: Int
    /**
     * Reused per kind: observer registered for kind 0, re-entry guard in get for kind 2, flag
     * handed to new loggers for kind 3, and the switch for the extra h call in c and s for kinds 4
     * and 5.
     */
    var active: Boolean = false
    val primary: Any?
    val secondary: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Only kind 3 gets the map and queue that getLogger needs; every other kind passed to this
        // constructor leaves both null.
        when (kind) {
            3 -> {
                active = false
                primary = HashMap<String, AppLogger>()
                secondary = LinkedBlockingQueue<Any?>()
            }
            else -> {
                active = false
                primary = null
                secondary = null
            }
        }
    }

    constructor(zzausVar: zzau, zzbssVar: zzbss, z8: Boolean) {
        kind = 4
        primary = zzbssVar
        active = z8
        secondary = zzausVar
    }

    constructor(zzffnVar: zzffn, zzffcVar: zzffc, z7: Boolean) {
        kind = 5
        primary = zzffnVar
        secondary = zzffcVar
        active = z7
    }

    constructor(context: Context) {
        kind = 0
        active = false
        primary = context
        secondary = GservicesObserver(null)
    }

    constructor(glide: Glide, contentExtractor: ArrayList<*>, renditionSelector: RegistryOptions?) {
        kind = 2
        primary = glide
        secondary = contentExtractor
    }

    companion object {
        var instance: BidSettingsHolder? = null

        /**
         * Builds the singleton under the class lock on the first call. If the Gservices read
         * permission is granted (checkSelfPermission returns 0), it wraps the context; otherwise
         * it uses the empty kind-0 instance, whose getGServicesValue always returns null.
         */
        fun getInstance(context: Context): BidSettingsHolder {
            return synchronized(BidSettingsHolder::class.java) {
                if (instance == null) {
                    instance = if (PermissionChecker.checkSelfPermission(
                            context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0
                    ) BidSettingsHolder(context) else BidSettingsHolder(0)
                }
                val current = instance
                // Registers the observer on the zzjc.a Uri, descendants included, at most once.
                // active records success, and a SecurityException leaves it false so the next
                // getInstance call tries again.
                if (current != null && current.secondary as GservicesObserver? != null && !current.active) {
                    try {
                        context.contentResolver.registerContentObserver(
                            zzjc.a, true, instance!!.secondary as GservicesObserver)
                        instance!!.active = true
                    } catch (unused: SecurityException) { }
                }
                instance!!
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun getLogger(str: String): AppLogger {
        return (primary as HashMap<String, AppLogger>).get(str) ?:
        QueuedLogger(str, secondary as LinkedBlockingQueue<*>, active).also {
            (primary as HashMap<String, AppLogger>)[str] = it
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        if (active) {
            throw IllegalStateException("Recursive Registry " +
                "initialization! In your AppGlideModule and LibraryGlideModules, Make " +
                "sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        active = true
        try {
            return GlideRegistryInitializer.create(primary as Glide, secondary as ArrayList<*>)
        } finally {
            active = false
            Trace.endSection()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun c(arrayList: Any?) {
        when (kind) {
            4 -> {
                arrayList as List<Uri>
                try {
                    val signals = secondary as zzau
                    for (uri in arrayList) {
                        val matches = zzau.j2(uri, signals.P, signals.Q)
                        if (matches) {
                            signals.L.getAndIncrement()
                        }
                    }
                    (primary as zzbss).O(arrayList)
                    if (!signals.G) {
                        if (active) {} else return
                    }
                    val it = arrayList.iterator()
                    while (it.hasNext()) {
                        val next = it.next() as Uri
                        // Accepted Uris are reported after zzau.l2 rewrites them with signals.O
                        // and "1". Other Uris are reported unchanged only while the zzbbm.p7 flag
                        // is on, and are dropped otherwise.
                        if (zzau.j2(next, signals.P, signals.Q)) {
                            val reporter = signals.E
                            val signalUri = zzau.l2(next, signals.O, "1")
                            reporter.a(signalUri.toString(), null, null)
                        }
                        else if (zzbd.zzc().a(zzbbm.p7) as Boolean) {
                            signals.E.a(next.toString(), null, null)
                        }
                    }
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
            }
            else -> {
                val task = secondary as zzffc
                task.o(true)
                val tracker = primary as zzffn
                tracker.a(task)
                if (active) { tracker.h() }
            }
        }
    }

    /**
     * Failure path matching c: kind 4 forwards the throwable's message with an "Internal error: "
     * prefix. Other kinds act only when zzk returns true, storing the throwable and marking
     * o(false) before the same a call and optional h call.
     */
    override fun s(th: Throwable) {
        when (kind) {
            4 -> {
                try {
                    (primary as zzbss).zze("Internal error: " + th.message)
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
            }
            else -> {
                val task = secondary as zzffc
                if (task.zzk()) {
                    task.e(th)
                    task.o(false)
                    val tracker = primary as zzffn
                    tracker.a(task)
                    if (active) {
                        tracker.h()
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no context, while the user is still locked, or when reading the
     * key throws IllegalStateException, SecurityException or NullPointerException.
     */
    fun getGServicesValue(getBlackListedString: String): String? {
        val context = primary as Context?
        if (context != null) {
            var unlocked = true
            // zzji.b caches a positive unlock result for the whole process, so the double-checked
            // block under the zzji lock runs only until one check succeeds.
            if (!zzji.b) {
                synchronized(zzji::class.java) {
                    if (!zzji.b) {
                        var attempt = 1
                        while (true) {
                            unlocked = false
                            // Makes at most two tries: a NullPointerException from UserManager
                            // drops the cached service and retries. After two such failures,
                            // attempt is 3, unlocked stays false and the method returns null. A
                            // missing UserManager, an unlocked user or a user that is not running
                            // all count as unlocked.
                            if (attempt <= 2) {
                                if (zzji.a == null) {
                                    zzji.a = context.getSystemService(UserManager::class.java)
                                }
                                val userManager = zzji.a
                                if (userManager == null) {
                                    unlocked = true
                                    break
                                }
                                try {
                                    if (userManager.isUserUnlocked
                                        || !userManager.isUserRunning(Process.myUserHandle())) {
                                        unlocked = true
                                    }
                                } catch (unused: NullPointerException) {
                                    zzji.a = null
                                    attempt++
                                    continue
                                }
                            }
                            // Drops the cached UserManager once unlocked, since zzji.b skips this
                            // check from then on.
                            if (unlocked) {
                                zzji.a = null
                            }
                            break
                        }
                        if (unlocked) {
                            zzji.b = true
                        }
                    }
                }
            }
            if (unlocked) {
                try {
                    val reader = zzjs(this, getBlackListedString)
                    val value: Any? = try {
                        reader.a()
                    } catch (e: SecurityException) {
                        // Retry with the app's own identity
                        val clearCallingIdentity = Binder.clearCallingIdentity()
                        try {
                            reader.a()
                        } finally {
                            Binder.restoreCallingIdentity(clearCallingIdentity)
                        }
                    }
                    return value as String?
                } catch (unused: IllegalStateException) {
                    return null
                } catch (unused: SecurityException) {
                    return null
                } catch (unused: NullPointerException) {
                    return null
                }
            }
        }
        return null
    }
}
