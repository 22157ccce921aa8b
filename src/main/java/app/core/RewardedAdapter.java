/*
 * Wraps a Google Mobile Ads RewardedAd; construction starts the load through AdmobRewardedLoader,
 * and the ad is ready once rewardedAd is non-null.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdapter extends AdEventReporter2 implements AdLifecycle2 {
    public final String tag = RewardedAdapter.class.getSimpleName().concat(":");
    public RewardedAd rewardedAd;
    public final MultiTypeHelper helper = new MultiTypeHelper(host);

    public RewardedAdapter(MultiPlatformAdController multiPlatformAdController) {
        super(multiPlatformAdController);
        // Field initializers run after super returns, so tag and helper exist before the load
        // starts.
        Logger3.debug(tag + " initAd");
        AdmobRewardedLoader.load(controller, this);
    }

    @Override
    public final boolean isAdReady() {
        return rewardedAd != null;
    }

    @Override
    public final void showAd(Activity activity) {
        // Call only after isAdReady is true; while rewardedAd is null this throws
        // NullPointerException.
        rewardedAd.show(activity, new AdRevenueListener(this, 1));
    }

    @Override
    public final AdResult getHost() {
        return host;
    }
}
