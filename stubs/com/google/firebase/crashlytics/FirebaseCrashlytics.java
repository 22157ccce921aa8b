// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry here
// serves: crash reports go to the log instead of a server, and the recorded exceptions are kept in
// `recorded`, in order, for a test to read. Only the members the code calls.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
        recorded.add(throwable);
    }

    public void setUserId(@NonNull String identifier) {
        Log.i(TAG, "user id = " + identifier);
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
        Log.i(TAG, key + " = " + value);
    }
}
