/*
 * Releases ads in response to ad callbacks, according to the action it was built with and its
 * mode. On OUT, d releases the ads of the other controllers in a multi-controller chain, but only
 * for sequential or concurrent load modes with the cache strategy off for the ad's type and
 * placement. On IN, u releases the failed ad. In mode 1 on OUT, a releases the closed ad unless it
 * unwraps to a kept type-2 ad. All releases go through AdDestroyer.destroy.
 */
package app.core;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.ad.listener.delegate.core.Action;

import java.util.ArrayList;

/**
 * The modes of the merged AdEventTracker other than 0 (mode 0, the event reports, is AdEventTracker):
 * on OUT they release the ads of a chain's other controllers and the closed ads; on IN the failed ad.
 */
public final class MergedAdEventTracker extends AdEventListener {
    /**
     * Only a branches on this value, acting just in mode 1; d and u behave the same for every
     * mode.
     */
    public final int mode;

    public MergedAdEventTracker(Action action, int mode) {
        super(action);
        this.mode = mode;
    }

    @Override
    public final void d(Ad2 ad) {
        switch (mode) {
            default:
                if (this.action == Action.OUT
                        && ad instanceof AdInstance) {
                    CachedAd cachedAd = (CachedAd) ad;
                    int loadMode = cachedAd.loadMode;
                    if (EnumEntriesFactory.isSequentialLoad(loadMode)
                            || EnumEntriesFactory.isConcurrentLoad(loadMode)) {
                        String placementId = cachedAd.placementId;
                        if (!AmberAdSdk.isEnableCacheStrategy(cachedAd.adTypeId, placementId)) {
                            MultiAdController controller = (MultiAdController) ((AdInstance) ad).controller;
                            ArrayList<AdController2> controllers = controller.controllers;
                            if (controllers != null) {
                                // Release every ad except the one held by this controller
                                for (AdController2 adController2 : controllers) {
                                    // This is a reference comparison, so only the chain's own
                                    // controller is skipped and every other entry's ad is
                                    // destroyed.
                                    if (controller == adController2) {
                                        continue;
                                    }
                                    AdDestroyer.destroy(adController2.getAd());
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void u(Ad2 ad, AdError2 adError) {
        switch (mode) {
            default:
        Action action = this.action;
        Action inAction = Action.IN;
        if (action == inAction) {
                    AdDestroyer.destroy(ad);
                    break;
                }
                break;
        }
    }

    @Override
    public void a(Ad2 ad) {
        switch (mode) {
            case 1:
                if (this.action == Action.OUT) {
                    Ad2 ad2 = ad;
                    if (ad instanceof AdWrapper) {
                        ad2 = ((AdWrapper) ad).getWrappedAd();
                    }
                    // Example: a wrapped type-2 ad from platform 50001 is kept. The same ad from
                    // 50008 or 50020 is destroyed, as is any other type or a wrapper holding null.
                    // It is the wrapper, not the unwrapped ad, that is destroyed.
                    if (ad2 == null || ((CachedAd) ad2).adTypeId != 2 || ad2.getPlatformId() == 50008 || ad2.getPlatformId() == 50020) {
                        AdDestroyer.destroy(ad);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
