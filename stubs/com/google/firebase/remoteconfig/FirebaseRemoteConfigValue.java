// Stand-in for Firebase Remote Config's value (firebase-config is not served here).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    int getSource();
    String asString();
    long asLong();
}
