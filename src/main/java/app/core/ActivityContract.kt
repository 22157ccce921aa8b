package app.core

/**
 * The host of the quick-start steps (MainActivity): QuickStartMainFragment attaches only to it.
 */
interface ActivityContract
