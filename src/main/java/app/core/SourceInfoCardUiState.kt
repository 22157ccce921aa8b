/*
 * Immutable data for a source info card; website, about and contact may be null.
 */
package app.core

data class SourceInfoCardUiState(
    val sid: String,
    val title: String,
    val website: String?,
    val iconUrl: String,
    val about: String?,
    val contact: String?
) : SourceInfoCard
