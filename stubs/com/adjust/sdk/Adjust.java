// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which no registry here serves: no
// attribution server, so the session calls do nothing. Only the members the code calls.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
