// Stand-in for the Adjust SDK's AdjustEvent (com.adjust.sdk:adjust-android), which no registry here
// serves: an event keeps its token. Only the members the code calls.
package com.adjust.sdk;

public class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
