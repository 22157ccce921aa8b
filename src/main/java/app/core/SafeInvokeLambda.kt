package app.core

class SafeInvokeLambda(private val owner: OverlayPermissionHelper) :
    (ActivityStarter, Array<String>, Number, Number) -> Unit {
    /**
     * The third argument is never read, and value is truncated to Int before either settings call.
     */
    override fun invoke(starter: ActivityStarter, names: Array<String>, ignored: Number, value: Number) {
        val intValue = value.toInt()
        // Falls back to the overlay settings when the first attempt throws
        try {
            owner.openPermissionSettings(starter, intValue)
        } catch (fallback: Throwable) {
            owner.openOverlaySettings(starter, intValue)
        }
    }
}
