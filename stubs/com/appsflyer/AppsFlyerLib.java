// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves: no
// server; logged events are kept in `loggedEvents` (name and values), in order, for a test to read.
// Only the members the code calls.
package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static final List<Pair<String, Map<String, Object>>> loggedEvents =
            Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new Pair<>(eventName, eventValues));
    }
}
