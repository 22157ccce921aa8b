/*
 * Banner ad manager that also builds a placeholder view sized for the chosen banner size type.
 * createAd builds a BannerAd request carrying that size type, and inflateSpaceView picks the
 * placeholder height from the type, for type 1001 consulting a stored adaptive height, then stores
 * the view and notifies spaceViewCallback.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renrafen.lib.tools.ToolUtils;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.data.ControllerData;

import java.util.ArrayList;
import java.util.Iterator;

public final class SpaceBannerAd extends AdManager2 {
    public int adSizeType;
    public View spacerView;

    @Override
    public final AdInstance createAd(AdManager2 adManager, int platformId, ControllerData config, AdData adData) {
        // Only the path with no customConfig builds an ad; any other case throws
        // ClassCastException.
        if (customConfig == null) {
            BannerConfigBuilder builder = BannerAd.newBuilder(AppUtils2.createAdRequest(platformId, adManager.adUnitId, config, adData, null));
            builder.bannerSize = adSizeType;
            return AppUtils2.createAdInstance(adManager, new BannerAd(builder));
        }
        throw new ClassCastException();
    }

    @Override
    public final void inflateSpaceView(ArrayList list) {
        View spacerView;
        Context context = getContext();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (adSizeType == 1003) {
            // Type 1003 gets a fixed 252dp transparent spacer; color 0 is fully transparent.
            int hight = ToolUtils.dp2px(context, 252.0f);
            spacerView = new View(context);
            lp.height = hight;
            spacerView.setLayoutParams(lp);
            spacerView.setBackgroundColor(0);
        } else if (adSizeType == 1001) {
            int adaptiveHeight = 0;
            // The loop walks a copy of the list and stops at the first non-null entry with
            // platform 50002, even when that platform has no creator.
            Iterator it = new ArrayList(list).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AdData adData = (AdData) it.next();
                if (adData == null || adData.getPlatform() != 50002) {
                    continue;
                }
                // Reads the provider so that it is initialised before the creator lookup.
                DeviceInfoProvider deviceInfo = DeviceInfoProvider.instance;
                AdPlatformCreator platformCreator = (AdPlatformCreator) AmberAdSdk.getInstance().getAdPlatformCreators().get(50002);
                if (platformCreator != null) {
                    Bundle extras;
                    // Locking the creator makes concurrent callers create and share one extras
                    // Bundle.
                    synchronized (platformCreator) {
                        extras = platformCreator.extras;
                        if (extras == null) {
                            extras = new Bundle();
                            platformCreator.extras = extras;
                        }
                    }
                    // A missing key yields 0, as does finding no matching entry, so the height
                    // falls back to the 52dp minimum.
                    adaptiveHeight = extras.getInt("key_admob_adaptive_ad_size_height", 0);
                }
                break;
            }
            // If dp2px gives 104 for 52dp and the stored height is 150, the spacer is 150 tall;
            // with stored 0 it is 104.
            int hight2 = Math.max(ToolUtils.dp2px(context, 52.0f), adaptiveHeight);
            spacerView = new View(context);
            lp.height = hight2;
            spacerView.setLayoutParams(lp);
            spacerView.setBackgroundColor(0);
        } else {
            // Any other size type leaves spacerView null.
            float ratio = 0.0f;
            if (ratio <= 0) {
                spacerView = null;
            } else {
                RatioView ratioView = new RatioView(context, null, 0);
                spacerView = ratioView;
                ratioView.scale = 1.0f;
                ratioView.ratio = ratio;
                if (spacerView.getVisibility() == View.VISIBLE) {
                    spacerView.setVisibility(View.INVISIBLE);
                }
                spacerView.setLayoutParams(lp);
                ratioView.setRatio(ratio);
            }
        }

        // The field is set before the callback so the callback can read the new spacer, which may
        // be null.
        this.spacerView = spacerView;
        spaceViewCallback.onSpaceViewInflated(this);
        Logger3.debug("inflateSpaceView 且广告链不为空");
    }

    @Override
    public final int getBannerSize() {
        return adSizeType;
    }

    public SpaceBannerAd(Activity activity, int i, String str, String str2, EventSink eventSink) {
        super(activity, i, str, str2, eventSink);
    }
}
