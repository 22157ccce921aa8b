package app.core

/** Asks the Mine tab to refresh its rows. */
class MineEvent
