package app.core

/** Sent on ChannelRegistry.eventFlow to close the bottom dialogs shown over MainActivity. */
class DismissEvent
