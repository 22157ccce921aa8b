package app.core

/** Sent on CheckBackActivity.eventChannel when the screen closes, with or without the permission. */
class CloseEvent
