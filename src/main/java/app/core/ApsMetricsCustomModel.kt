/*
 * Wraps one custom metrics event as an always-enabled MetricsModel of type "c" that serializes to
 * a compact JSON object. Equality and hashing depend only on the wrapped event, so models over
 * equal events count as equal.
 */
package app.core

import org.json.JSONException
import org.json.JSONObject

class ApsMetricsCustomModel(val event: ApsMetricsCustomEventInfo) : MetricsModel() {

    override fun getType(): String {
        return "c"
    }

    override fun isEnabled(): Boolean {
        return true
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("n", event.name)
        // The timestamp is taken each time toJson runs, so two calls on one model can differ.
        json.put("t", System.currentTimeMillis())
        val value = event.value
        if (value != null) {
            json.put("vl", value)
        }
        // The "vl" and "ext" keys are left out whenever their values are null.
        val extra = event.extraAttrs ?: return json
        json.put("ext", extra)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsCustomModel) return false

        return event == other.event
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString(): String {
        return "ApsMetricsCustomModel(event=$event)"
    }
}
