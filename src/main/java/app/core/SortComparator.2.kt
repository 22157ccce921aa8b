package app.core

import androidx.constraintlayout.core.utils.GridCore
import java.io.File
import java.net.InetSocketAddress
import java.util.Comparator
import kotlin.uuid.Uuid

/**
 * kind selects both the element type and the ordering. Each branch casts both arguments, so
 * passing another type throws ClassCastException.
 */
class SortComparator(val kind: Int) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        when (kind) {
            0 -> {
                val a = a as ReportEntry
                val b = b as ReportEntry
                // Once a failure for ReportEvent has been reported, every pair compares equal and
                // the order is left unchanged.
                if (CrashReporter.isReported(ReportEvent::class.java)) return 0
                try {
                    // Newest first. An entry without a timestamp on the left sorts ahead of the
                    // other.
                    val t1 = a.timestamp ?: return -1
                    val t2 = b.timestamp
                    return if (t2 == null) 1 else t2.compareTo(t1)
                } catch (e: Throwable) {
                    CrashReporter.report(ReportEvent::class.java, e)
                }
                return 0
            }

            1 -> {
                val a = a as InetSocketAddress
                val b = b as InetSocketAddress
                // Longer raw addresses first, so 16-byte IPv6 sorts before 4-byte IPv4.
                return b.address.address.size.compareTo(a.address.address.size)
            }

            2 -> {
                val a = a as ReportEntry
                val b = b as ReportEntry
                val t1 = a.timestamp ?: return -1
                val t2 = b.timestamp ?: return 1
                return t2.compareTo(t1)
            }

            3 -> {
                val a = a as File
                val b = b as File
                // Most recently modified first.
                return b.lastModified().compareTo(a.lastModified())
            }

            4 -> {
                val a = a as File
                val b = b as File
                return b.name.compareTo(a.name)
            }

            5 -> {
                val a = a as File
                val b = b as File
                // Ascending by name prefix. A name shorter than FileNaming.prefixLength throws
                // StringIndexOutOfBoundsException.
                val n1 = a.name.substring(0, FileNaming.prefixLength)
                val n2 = b.name.substring(0, FileNaming.prefixLength)
                return n1.compareTo(n2)
            }

            6 -> {
                val a = a as TimedRecord
                val b = b as TimedRecord
                val v1 = a.time ?: return -1
                val v2 = b.time ?: return 1
                return v2.compareTo(v1)
            }

            7 -> return GridCore.a(a as String, b as String)

            8 -> return (a as OriginalDomain).name.compareTo((b as OriginalDomain).name)

            9 -> return Uuid.a(a as Uuid, b as Uuid)

            else -> return com.applovin.impl.n7.b(a as com.applovin.impl.o7, b as com.applovin.impl.o7)
        }
    }
}
