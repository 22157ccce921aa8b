package app.core

/** Tasks that wait until the ad SDK is ready. */
object AdReadyNotifier {
    @JvmField
    @Volatile
    var ready = false

    @JvmField
    val pendingTasks = ArrayList<Runnable>()
}
