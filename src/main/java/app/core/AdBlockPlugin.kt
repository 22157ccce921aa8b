package app.core

/** A plug-in that may block ads; AmberAdSdk keeps the one set. */
interface AdBlockPlugin
