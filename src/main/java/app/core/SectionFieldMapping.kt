/*
 * Pairs a Conversions API section, which may be null, with a custom event field; toString reports
 * it under the name SectionCustomEventFieldMapping.
 */
package app.core

import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField
import com.facebook.appevents.cloudbridge.ConversionsAPISection

internal data class SectionFieldMapping(val section: ConversionsAPISection?, val field: ConversionsAPICustomEventField) {
    override fun toString(): String {
        return "SectionCustomEventFieldMapping(section=$section, field=$field)"
    }
}
