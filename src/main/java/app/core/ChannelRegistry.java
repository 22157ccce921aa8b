package app.core;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Five flows created once at class load and shared by every user of this class.
 */
public abstract class ChannelRegistry {

    public static final BroadcastFlow stateFlow;
    public static final BroadcastFlow statusFlow;
    public static final BroadcastFlow updateFlow;
    public static final BroadcastFlow eventFlow;
    public static final BroadcastFlow resultFlow;

    static {
        // DROP_OLDEST discards the oldest buffered value when the buffer is full, so emitters
        // never suspend.
        BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
        stateFlow = CommonUtils2.createReplaySharedFlow(1, 2, overflow);
        statusFlow = CommonUtils2.createReplaySharedFlow(1, 2, overflow);
        updateFlow = CommonUtils2.createReplaySharedFlow(1, 2, overflow);
        eventFlow = CommonUtils2.createSharedFlow(0, 2, overflow);
        resultFlow = CommonUtils2.createReplaySharedFlow(1, 2, overflow);
    }
}
