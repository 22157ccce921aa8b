package app.core

/** What a platform controller needs to load one ad unit. */
class AdConfig
