package app.core

/** Sent on CheckBackActivity.eventChannel when the screen closes without the permission. */
class CloseEvent
