/*
 * Holds one custom metrics event as a required name, an optional value and optional extra JSON
 * attributes, compared by value over all three fields.
 */
package app.core

import org.json.JSONObject

class ApsMetricsCustomEventInfo(
    val extraAttrs: JSONObject?,
    val name: String,
    val value: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApsMetricsCustomEventInfo) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (value != other.value) {
            return false
        }
        if (extraAttrs != other.extraAttrs) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual 31 multiplier; a null value or extraAttrs adds
        // 0, and the fields match those used in equals.
        val nameHash = name.hashCode() * 31
        val valueHash = (nameHash + (value?.hashCode() ?: 0)) * 31
        return valueHash + (extraAttrs?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "ApsMetricsCustomEventInfo(name=$name, value=$value, extraAttrs=$extraAttrs)"
}
