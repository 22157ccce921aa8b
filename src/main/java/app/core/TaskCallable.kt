/*
 * A Callable whose call() picks one of several unrelated jobs by type, with target holding the
 * object that job works on. Type 1 draws a view, held through a WeakReference, into a low-quality
 * JPEG and returns it as Base64 text. Type 3 makes its calls and then throws
 * IllegalStateException. Type 0 runs under a lock on the target and returns null, type 2 returns
 * what the callback gives, and any other type builds and returns a zzauc.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.zzatz
import com.google.android.gms.internal.ads.zzaub
import com.google.android.gms.internal.ads.zzauc
import com.google.android.gms.internal.measurement.zzcs
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzjp
import com.google.android.gms.measurement.internal.zzpv
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class TaskCallable : Callable<Any?> {
    val type: Int
    val target: Any?

    constructor(instance: zzjp?, event: zzbh?, name: String?) {
        this.type = 3
        this.target = instance
    }

    constructor(instance: Any?, type: Int) {
        this.target = instance
        this.type = type
    }

    constructor(rootView: View) {
        this.type = 1
        // Through the WeakReference this task does not keep the view alive, and call() returns an
        // empty string once the view is gone.
        this.target = WeakReference(rootView)
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (type) {
            3 -> {
                val instance = target as zzjp
                instance.n.j()
                val scheduler = instance.n.A
                zzpv.L(scheduler)
                scheduler.u()
                throw IllegalStateException("Unexpected call on client side")
            }
            1 -> {
                val instance = target as WeakReference<*>
                val view = instance.get() as View?
                return if (view != null && view.width != 0 && view.height != 0) {
                    // RGB_565 uses 2 bytes per pixel, so a 1080x1920 view needs about 4.1 MB
                    // before the JPEG step at quality 10 shrinks it.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val output = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, output)
                    // Flag 2 is Base64.NO_WRAP, so the returned string contains no line breaks.
                    Base64.encodeToString(output.toByteArray(), 2)
                } else {
                    ""
                }
            }
            0 -> {
                val instance = target as nn
                // The null check and the calls after it run while holding the target's monitor, so
                // other code that locks the same object cannot run in between.
                synchronized(instance) {
                    val inner = target as nn
                    if (inner.B != null) {
                        (target as nn).n()
                        if ((target as nn).g()) {
                            (target as nn).l()
                            (target as nn).D = 0
                        }
                    }
                }
                return null
            }
            2 -> {
                val instance = target as FirebaseAnalytics
                val latch = instance.a_5
                val callback = zzcs()
                val task = ml0(latch, callback, 5)
                latch.b(task)
                return callback.z(120000)
            }
            else -> {
                val instance = target as zzu
                val version = instance.n.afmaVersion
                val config = zzatz(version)
                val engine = zzaub.l(instance.w, config)
                return zzauc(engine)
            }
        }
    }
}
