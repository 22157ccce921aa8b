package app.core

/** A main-screen tab that scrolls to its top and refreshes when its tab is tapped again. */
interface TabFragment
