// Stand-in for the AppLovin bidding kit's BiddingKit (com.applovin.biddingkit): nothing to start.
package com.applovin.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    public static void init(Context context) {
    }
}
