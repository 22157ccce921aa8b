// Stand-in for the AppLovin SDK's AppLovinSdkUtils (com.applovin:applovin-sdk): the one helper the
// code calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
