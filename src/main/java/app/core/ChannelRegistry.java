package app.core;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Six flows created once at class load and shared by every user of this class.
 */
public abstract class ChannelRegistry {

    public static final MutableSharedFlow<Object> stateFlow;
    public static final MutableSharedFlow<Object> statusFlow;
    public static final MutableSharedFlow<Object> updateFlow;
    public static final MutableSharedFlow<Object> eventFlow;
    public static final MutableSharedFlow<Object> resultFlow;
    /** Tells the Mine tab to refresh its rows (sent when a rating is submitted). */
    public static final MutableSharedFlow<Object> mineEvents;

    static {
        // DROP_OLDEST discards the oldest buffered value when the buffer is full, so emitters
        // never suspend.
        BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
        stateFlow = SharedFlowKt.MutableSharedFlow(1, 2, overflow);
        statusFlow = SharedFlowKt.MutableSharedFlow(1, 2, overflow);
        updateFlow = SharedFlowKt.MutableSharedFlow(1, 2, overflow);
        eventFlow = SharedFlowKt.MutableSharedFlow(0, 2, overflow);
        resultFlow = SharedFlowKt.MutableSharedFlow(1, 2, overflow);
        mineEvents = SharedFlowKt.MutableSharedFlow(0, 1, overflow);
    }
}
