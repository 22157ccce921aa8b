/*
 * Packs many unrelated orderings into one Comparator, chosen by kind: controllers by score, ids,
 * ranked items, location providers, files, comments, push configs, messages, ad templates, views,
 * byte arrays, report entries, socket addresses and others. Each branch casts both arguments and
 * returns a negative, zero or positive result. Kinds 1 and 9 and every other unlisted value reach
 * the final branch.
 */
package app.core

import android.os.Message
import android.view.View
import com.google.android.gms.internal.ads.zzayt
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate
import com.lanbelor.ads.data.AdData
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.push.base.PushConfig
import java.io.File
import androidx.constraintlayout.core.utils.GridCore
import java.net.InetSocketAddress
import kotlin.uuid.Uuid

/**
 * Kind selects both the element type and a fixed ordering. Elements must match that branch's casts,
 * or compare throws ClassCastException.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            // Highest score first. Every score of zero or below becomes -1.0, so all of them tie
            // and sort after each positive score; for example, scores 3.0, 0.0 and 5.0 sort as
            // 5.0, 3.0, 0.0.
            0 -> {
                val sortValue2: Double = ((second as OwnerController) as BaseController).score()
                    .let { if (it <= 0.0) -1.0 else it }
                val sortValue1: Double = ((first as OwnerController) as BaseController).score()
                    .let { if (it <= 0.0) -1.0 else it }
                sortValue2.compareTo(sortValue1)
            }

            2 -> {
                val id1 = first as String
                val id2 = second as String
                val minLength = minOf(id1.length, id2.length)
                // The first four characters are skipped, so "abcd12" and "wxyz12" compare equal.
                // When one id is a prefix of the other past index 4, the shorter id sorts first.
                for (i in 4 until minLength) {
                    val c1 = id1[i]
                    val c2 = id2[i]
                    if (c1 != c2) {
                        return if (c1 < c2) -1 else 1
                    }
                }
                if (id1.length == id2.length) {
                    0
                } else if (id1.length < id2.length) {
                    -1
                } else {
                    1
                }
            }

            3 -> {
                val i1 = first as RankedItem
                val i2 = second as RankedItem
                i1.rank - i2.rank
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                (first as Comparable<Any?>).compareTo(second)
            }

            5 -> {
                // Location providers sort gps, fused, network, then any other name. Null also
                // ranks 4 and ties with unknown names.
                fun rank(provider: String?) = when (provider) {
                    "gps" -> 1
                    "fused" -> 2
                    "network" -> 3
                    else -> 4
                }
                rank(first as String?).compareTo(rank(second as String?))
            }

            // Descending by file name.
            6 -> {
                (second as File).name.compareTo((first as File).name)
            }

            7 -> {
                val c2 = second as NewsComment
                val c1 = first as NewsComment
                // Descending createTime, the reverse of the natural order.
                c2.createTime.compareTo(c1.createTime)
            }

            8 -> {
                val b1 = first as CodeEntry
                val b2 = second as CodeEntry
                b2.code.compareTo(b1.code)
            }

            10 -> {
                val value1 = (first as PushConfig)
                val value2 = (second as PushConfig)
                // Ascending priority, so the lowest value comes first.
                value1.priority.compareTo(value2.priority)
            }

            11 -> {
                (first as Message).getWhen().compareTo((second as Message).getWhen())
            }

            12 -> {
                val template1 = first as SortTemplate
                val template2 = second as SortTemplate
                // Higher eCPM comes first only when both values are positive. On equal eCPM, or
                // when either value is zero or below, the lower step comes first. For example,
                // eCPM 2.0 with step 5 sorts before eCPM 1.0 with step 1, but if one eCPM is 0.0,
                // step 1 sorts before step 5.
                if (!(template1.getEcpm() <= 0.0) && !(template2.getEcpm() <= 0.0)) {
                    when {
                        template2.getEcpm() > template1.getEcpm() -> 1
                        template2.getEcpm() < template1.getEcpm() -> -1
                        else -> template1.getStep() - template2.getStep()
                    }
                } else {
                    template1.getStep() - template2.getStep()
                }
            }

            13 -> {
                (first as View).top - (second as View).top
            }

            14 -> {
                (first as String).compareTo(second as String)
            }

            15 -> {
                val aSize = (first as ByteArray).size
                val bSize = (second as ByteArray).size
                // Shorter arrays first.
                aSize - bSize
            }

            16 -> {
                val a = first as ReportEntry
                val b = second as ReportEntry
                // Once a ReportEvent failure has been reported, every pair compares equal. A null
                // first timestamp returns -1 whatever the second is. A null second timestamp
                // returns 1. Otherwise the newer timestamp comes first. Any throwable is reported
                // and yields 0.
                if (CrashReporter.isReported(ReportEvent::class.java)) return 0
                try {
                    val t1 = a.timestamp ?: return -1
                    val t2 = b.timestamp
                    return if (t2 == null) 1 else t2.compareTo(t1)
                } catch (e: Throwable) {
                    CrashReporter.report(ReportEvent::class.java, e)
                }
                0
            }

            17 -> {
                val a = first as InetSocketAddress
                val b = second as InetSocketAddress
                // A longer raw address comes first, so 16-byte IPv6 addresses sort before 4-byte
                // IPv4 ones.
                b.address.address.size.compareTo(a.address.address.size)
            }

            18 -> {
                val a = first as ReportEntry
                val b = second as ReportEntry
                // Same null rules as kind 16, without the report guard: a null first timestamp
                // returns -1, then a null second one returns 1, and otherwise the newest comes
                // first.
                val t1 = a.timestamp ?: return -1
                val t2 = b.timestamp ?: return 1
                t2.compareTo(t1)
            }

            19 -> {
                val a = first as File
                val b = second as File
                // Most recently modified file first.
                b.lastModified().compareTo(a.lastModified())
            }

            20 -> {
                val a = first as File
                val b = second as File
                // Only the first FileNaming.prefixLength characters are compared. A name shorter
                // than that throws StringIndexOutOfBoundsException.
                val n1 = a.name.substring(0, FileNaming.prefixLength)
                val n2 = b.name.substring(0, FileNaming.prefixLength)
                n1.compareTo(n2)
            }

            21 -> {
                val a = first as TimedRecord
                val b = second as TimedRecord
                // A null first time returns -1, then a null second time returns 1, and otherwise
                // the later time comes first.
                val v1 = a.time ?: return -1
                val v2 = b.time ?: return 1
                v2.compareTo(v1)
            }

            22 -> GridCore.a(first as String, second as String)

            23 -> (first as OriginalDomain).name.compareTo((second as OriginalDomain).name)

            24 -> Uuid.a(first as Uuid, second as Uuid)

            25 -> com.applovin.impl.n7.b(first as com.applovin.impl.o7, second as com.applovin.impl.o7)

            else -> {
                // Ascending by field c; equal values fall back to comparing field a.
                val p1 = first as zzayt
                val p2 = second as zzayt
                val priorityDiff = p1.c - p2.c
                if (priorityDiff == 0) p1.a.compareTo(p2.a) else priorityDiff
            }
        }
    }
}
