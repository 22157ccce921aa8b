package app.core

/**
 * What the privacy consent dialog reports back to the screen that opened it.
 */
interface PrivacyClickInterface {
    fun agreeDataCollection(showPopularModeDialog: Boolean)
}
