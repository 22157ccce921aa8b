package app.core

/** One row of LIMIT_PLATFORMS: platform [id] (or "ID_ALL") gets no ads from [startTime] for [duration] ms. */
data class PlatformLimit(
    @JvmField val id: String,
    @JvmField val startTime: Long,
    @JvmField val duration: Long,
)
