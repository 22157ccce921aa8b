// Stand-in for ThinkingData's ThinkingAnalyticsSDK (cn.thinkingdata.android:ThinkingAnalyticsSDK),
// which no registry here serves: no server; tracked events and user properties are kept in
// `events` and `userProperties`, in order, for a test to read. Only the members the code calls.
package cn.thinkingdata.android;

import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {
    public static final List<Pair<String, JSONObject>> events = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, Object> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());

    public final TDConfig config;
    private String distinctId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK(config);
    }

    public static void enableTrackLog(boolean enable) {
    }

    public void identify(String identity) {
        distinctId = identity;
    }

    public String getDeviceId() {
        return distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        events.add(new Pair<>(eventName, properties));
    }

    public void user_set(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            userProperties.put(key, properties.opt(key));
        }
    }
}
