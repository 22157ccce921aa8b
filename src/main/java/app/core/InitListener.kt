package app.core

/** Hears how one platform's start ends and passes it to [callback]. */
class InitListener(@JvmField val platformId: Int, @JvmField val callback: InitCallback) {
    fun onInitStart() {
        callback.startTime = System.currentTimeMillis()
    }

    fun onInitSuccess(priority: Int) {
        callback.onResult(platformId, null)
    }

    fun onInitFailure(priority: Int, error: InitError) {
        callback.onResult(platformId, error)
    }
}
