/*
 * Reports throwables only while enabled is set: the object goes into a weak-keyed set that
 * isReported reads, and analysis plus a saved CrashShield report follow only when C.b() returns
 * true.
 */
package app.core

import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    val reportedObjects = Collections.newSetFromMap<Any>(WeakHashMap())

    var enabled: Boolean = false

    @JvmStatic
    fun report(o: Any, e: Throwable) {
        if (enabled.not()) {
            return
        }
        reportedObjects.add(o)
        if (com.facebook.C.b()) {
            ErrorAnalyzer.analyze(e)
            InstrumentReport.from(e, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }
}
