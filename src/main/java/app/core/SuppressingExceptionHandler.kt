package app.core

/**
 * Attaches suppressed exceptions directly, except on SDK versions below 19
 * where the base handling is used.
 */
open class SuppressingExceptionHandler : PlatformSupport {
    constructor() : super(0)

    constructor(variant: Int) : super(0)

    final override fun suppress(cause: Throwable, exception: Throwable) {
        val sdkVersion = AndroidVersion.sdkInt
        // Throwable.addSuppressed exists from API 19; a null version is treated as new enough.
        if (sdkVersion != null && sdkVersion < 19) {
            super.suppress(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
