/*
 * Runnable that delivers one listener callback for an InterstitialAd, chosen by eventType: 0
 * request, 1 load success, 2 click, 3 show, any other value close.
 */
package app.core;

import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd;

public final class InterstitialCallbackRunnable implements Runnable {
    public final InterstitialAd ad;
    public final int eventType;

    public InterstitialCallbackRunnable(InterstitialAd interstitialAd, int i) {
        this.eventType = i;
        this.ad = interstitialAd;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not at construction, and a null listener makes
        // the call a no-op.
        switch (eventType) {
            case 0:
                if (ad.mAdListener != null) {
                    ad.mAdListener.onAdRequest(ad);
                    return;
                }
                return;
            case 1:
                if (ad.mAdListener != null) {
                    ad.mAdListener.onAdLoadSuccess(ad);
                    return;
                }
                return;
            case 2:
                if (ad.mAdListener != null) {
                    ad.mAdListener.onAdClicked(ad);
                    return;
                }
                return;
            case 3:
                if (ad.mAdListener != null) {
                    ad.mAdListener.onAdShow(ad);
                    return;
                }
                return;
            // Every value outside 0 to 3, negatives included, ends here as onAdClose.
            default:
                if (ad.mAdListener != null) {
                    ad.mAdListener.onAdClose(ad);
                    return;
                }
                return;
        }
    }
}
