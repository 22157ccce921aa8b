// Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config), which no registry
// here serves: a static default, as a key that no server has set. Only the members the code calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    public int getSource() {
        return FirebaseRemoteConfig.VALUE_SOURCE_STATIC;
    }

    public boolean asBoolean() {
        return false;
    }

    public String asString() {
        return "";
    }

    public long asLong() {
        return 0L;
    }
}
