package app.core

/** Loads the ads of one placement through the platforms its config lists. */
abstract class AdManager2
