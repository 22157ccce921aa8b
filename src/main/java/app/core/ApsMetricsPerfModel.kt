/*
 * Holds the optional fields of one metrics record and turns the ones that are set into a
 * JSONObject, always including the timestamp taken from MetricsModel. Event fields are nested
 * through their own toJsonObject output.
 */
package app.core

import org.json.JSONObject

class ApsMetricsPerfModel : MetricsModel() {
    var networkName: String? = null
    var c: String? = null
    var d: Boolean? = null
    var e: String? = null
    var g: BannerEvent? = null
    var h: FetchEvent? = null
    var f: String? = null
    var i: ImpressionEvent? = null
    var j: ClickEvent? = null
    var k: VideoCompleteEvent? = null

    override fun a() = "p"

    /**
     * True only when g is set; no other field affects the result.
     */
    override fun b(): Boolean {
        return g != null
    }

    /**
     * Equality and hashCode compare only networkName, so records with the same network but
     * different events are equal; keep both methods in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsPerfModel) return false
        if (networkName != other.networkName) return false
        return true
    }

    override fun hashCode(): Int {
        return networkName?.hashCode() ?: 0
    }

    /**
     * Null fields are skipped rather than written as JSON null, so a missing key means the field
     * was unset.
     */
    override fun c(): JSONObject {
        val o = JSONObject()
        o.put("t", timestamp)
        networkName?.let { o.put("nw", it) }
        c?.let { o.put("bi", it) }
        f?.let { o.put("ci", it) }
        d?.let { o.put("vf", it) }
        e?.let { o.put("af", it) }
        g?.let { o.put("be", it.toJsonObject()) }
        h?.let { o.put("fe", it.toJsonObject()) }
        i?.let { o.put("ie", it.toJsonObject()) }
        j?.let { o.put("ce", it.toJsonObject()) }
        k?.let { o.put("vce", it.toJsonObject()) }
        return o
    }

    override fun toString(): String {
        return "ApsMetricsPerfModel(networkName=$networkName)"
    }
}
