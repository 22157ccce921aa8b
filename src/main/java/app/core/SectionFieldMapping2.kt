/*
 * Pairs a Conversions API section with an optional data field; toString reports the name without
 * the trailing 2.
 */
package app.core

import com.facebook.appevents.cloudbridge.ConversionsAPISection
import com.facebook.appevents.cloudbridge.ConversionsAPIUserAndAppDataField

data class SectionFieldMapping2(
    val section: ConversionsAPISection,
    val field: ConversionsAPIUserAndAppDataField?
) {
    override fun toString(): String = "SectionFieldMapping(section=$section, field=$field)"
}
