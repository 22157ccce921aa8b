package app.core

/**
 * Load methods of a placement's config: 1 cache every platform, 2 shared chain, 3 inline chain
 * (native, banner, multi), 4 full-screen chain, 5 chain loader, 7/8/9/11 dynamic bidding,
 * 13/14 price hike.
 */
object AdTypeUtil {
    @JvmStatic
    fun isSharedLoadMethod(loadMethod: Int) = loadMethod == 2

    @JvmStatic
    fun isInlineLoadMethod(loadMethod: Int) = loadMethod == 3

    @JvmStatic
    fun isFullScreenLoadMethod(loadMethod: Int) = loadMethod == 4

    @JvmStatic
    fun isDynamicLoadMethod(loadMethod: Int) = loadMethod == 7 || loadMethod == 8 || loadMethod == 9 || loadMethod == 11
}
