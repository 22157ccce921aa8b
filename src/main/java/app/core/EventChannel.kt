package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** In-app events between screens. */
object EventChannel {
    /** Tells the Mine tab to refresh its rows (sent when a rating is submitted). */
    val mineEvents = MutableSharedFlow<MineEvent>(0, 1, BufferOverflow.DROP_OLDEST)
}

class MineEvent
