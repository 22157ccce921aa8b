// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which no registry here serves: no
// attribution server, so the session calls do nothing and tracked events are kept in `trackedEvents`,
// in order, for a test to read. Only the members the code calls.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    private Adjust() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }
}
