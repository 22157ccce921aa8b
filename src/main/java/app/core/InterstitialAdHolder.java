package app.core;

import android.app.Activity;
import android.content.Context;

import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd;

/**
 * Holds an interstitial ad with a context and an AdPresenter listener bound to this holder. The
 * listener is built by a field initialiser, so AdPresenter receives the holder before context and
 * interstitialAd are assigned.
 */
public final class InterstitialAdHolder {
    public final AdPresenter listener = new AdPresenter(this);

    public final Context context;
    public final InterstitialAd interstitialAd;

    public InterstitialAdHolder(Context context, InterstitialAd interstitialAd) {
        // An Activity is replaced by its application context, so the holder keeps no reference to
        // the Activity itself.
        this.context = context instanceof Activity ? context.getApplicationContext() : context;
        this.interstitialAd = interstitialAd;
    }



}
