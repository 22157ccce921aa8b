// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here):
// no server, so every key reads as its static default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue() {
            public int getSource() { return VALUE_SOURCE_STATIC; }
            public String asString() { return ""; }
            public long asLong() { return 0L; }
        };
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
