package app.core

/**
 * A supplementary push waiting to be shown, stored as a PushSupplementaryEntity row (columns
 * priority, pushId, type, validTime).
 */
data class PushConfigItem(
    val priority: Int,
    val supplementarySceneId: Int,
    val type: String,
    val showTime: Long,
)
