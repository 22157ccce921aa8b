// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: no server is asked, so every key has its static default, unless a test puts a fetched value in
// stubValues (as the console would set it). Only the members the code calls.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_REMOTE = 2;

    /** Values a test sets as if fetched from the server; absent keys read as static defaults. */
    public static final java.util.Map<String, String> stubValues = new java.util.HashMap<>();

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    @NonNull
    public FirebaseRemoteConfigValue getValue(@NonNull String key) {
        return new FirebaseRemoteConfigValue(stubValues.get(key));
    }

    /** No server: the fetch completes at once and changes no value. */
    @NonNull
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
