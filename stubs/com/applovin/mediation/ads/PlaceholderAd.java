// Part of the AppLovin MAX stand-in (com.applovin:applovin-sdk): the placeholder ad, its "no fill"
// error (204, while AppLovinSdk.stubNoFill is set) and the solid block marked "Ad" that banner and
// native ads show.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class PlaceholderAd implements MaxAd {
    private final String adUnitId;

    public PlaceholderAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return 0;
    }

    public static final MaxError NO_FILL = new MaxError() {
        public int getCode() {
            return 204;
        }

        public String getMessage() {
            return "No Fill";
        }
    };

    public static View block(Context context) {
        TextView block = new TextView(context);
        block.setText("Ad");
        block.setGravity(Gravity.CENTER);
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(0xFF37474F);
        block.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return block;
    }
}
