package app.core

import android.os.Message
import android.service.notification.StatusBarNotification
import android.view.View
import com.google.android.gms.internal.ads.zzayt
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate
import com.lanbelor.ads.data.AdData
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.push.base.PushConfig
import java.io.File

/**
 * Kind selects a fixed ordering. Elements must match that branch's casts, or compare throws
 * ClassCastException.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            0 -> {
                // Scores at or below zero collapse to -1.0, so all non-positive scores tie.
                // Passing second before first gives highest score first.
                val sortValue2: Double = ((second as OwnerController) as BaseController).score()
                    .let { if (it <= 0.0) -1.0 else it }
                val sortValue1: Double = ((first as OwnerController) as BaseController).score()
                    .let { if (it <= 0.0) -1.0 else it }
                sortValue2.compareTo(sortValue1)
            }

            1 -> {
                (second as AdData).getEcpm().compareTo((first as AdData).getEcpm())
            }

            2 -> {
                val id1 = first as String
                val id2 = second as String
                val minLength = minOf(id1.length, id2.length)
                // Characters before index 4 are skipped, so "abcdX" and "wxyzX" compare as 0.
                for (i in 4 until minLength) {
                    val c1 = id1[i]
                    val c2 = id2[i]
                    if (c1 != c2) {
                        return if (c1 < c2) -1 else 1
                    }
                }
                // When one id is a prefix of the other from index 4 on, the shorter id sorts
                // first.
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
                // Lower rank sorts first: gps, fused, network, then any other or null provider,
                // all tied.
                fun rank(provider: String?) = when (provider) {
                    "gps" -> 1
                    "fused" -> 2
                    "network" -> 3
                    else -> 4
                }
                rank(first as String?).compareTo(rank(second as String?))
            }

            // Arguments are swapped, so names sort in reverse order.
            6 -> {
                (second as File).name.compareTo((first as File).name)
            }

            // Swapped arguments put the latest createTime first.
            7 -> {
                val c2 = second as NewsComment
                val c1 = first as NewsComment
                c2.createTime.compareTo(c1.createTime)
            }

            8 -> {
                val b1 = first as CodeEntry
                val b2 = second as CodeEntry
                b2.code.compareTo(b1.code)
            }

            9 -> {
                (first as StatusBarNotification).getPostTime()
                    .compareTo((second as StatusBarNotification).getPostTime())
            }

            10 -> {
                val value1 = (first as PushConfig)
                val value2 = (second as PushConfig)
                value1.priority.compareTo(value2.priority)
            }

            11 -> {
                (first as Message).getWhen().compareTo((second as Message).getWhen())
            }

            12 -> {
                val template1 = first as SortTemplate
                val template2 = second as SortTemplate
                // Higher ecpm first only when both are positive; otherwise ecpm is ignored and
                // step decides.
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
                // Shorter arrays sort first; contents are never compared.
                val aSize = (first as ByteArray).size
                val bSize = (second as ByteArray).size
                aSize - bSize
            }

            else -> {
                val p1 = first as zzayt
                val p2 = second as zzayt
                val priorityDiff = p1.c - p2.c
                if (priorityDiff == 0) p1.a.compareTo(p2.a) else priorityDiff
            }
        }
    }
}
