package app.core

/** One start of all ad platforms: how many are still starting and whom to tell at the end. */
class InitRequest(
    @JvmField val initializer: AdSdkInitializer2,
    @JvmField val mode: Int,
    @JvmField var remaining: Int,
    @JvmField val callback: AdInitListener?,
) {
    @JvmField
    var resultCode = 0

    @JvmField
    var resultStatus = "success"

    @JvmField
    val platformIds = ArrayList<Int>()

    fun complete(code: Int, status: String, platformIds: List<Int>) {
        AdSdkInitializer2.logInitStep(initializer, mode, "onInitComplete: code=$code, status=$status, platforms=$platformIds")
        callback?.onInitComplete(platformIds)
    }
}
