package app.core

/** Why an ad platform's SDK failed to start. */
class InitError(@JvmField val code: Int, @JvmField val message: String?) {
    override fun toString() = "InitError(code=$code, message=$message)"
}
