package app.core

/**
 * The quick start host: each step hands over the tag of the step it finished.
 */
interface QuickStartPromptClickInterface {
    fun showTagFragment(tagName: String?)
}
