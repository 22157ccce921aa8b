package app.core

/** Why an ad failed to load or show, and where. */
class AdErrorResult(@JvmField val source: Any?, @JvmField val code: Int, @JvmField val message: String?) {
    override fun toString() = "AdErrorResult(code=$code, message=$message)"

    companion object {
        @JvmStatic
        fun createError(source: Any?, message: String?) = AdErrorResult(source, -1, message)
    }
}
