// Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config), which no registry
// here serves: a static default, as a key that no server has set, or a value a test set as fetched.
// Only the members the code calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public int getSource() {
        return value == null ? FirebaseRemoteConfig.VALUE_SOURCE_STATIC : FirebaseRemoteConfig.VALUE_SOURCE_REMOTE;
    }

    public boolean asBoolean() {
        return Boolean.parseBoolean(value);
    }

    public String asString() {
        return value == null ? "" : value;
    }

    public long asLong() {
        return value == null ? 0L : Long.parseLong(value);
    }
}
