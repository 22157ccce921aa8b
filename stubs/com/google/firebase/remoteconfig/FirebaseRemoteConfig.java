// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: no server is asked, so every key has its static default. Only the members the code calls.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    @NonNull
    public FirebaseRemoteConfigValue getValue(@NonNull String key) {
        return new FirebaseRemoteConfigValue();
    }

    @NonNull
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
