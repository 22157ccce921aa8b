/*
 * Wraps an Amazon DTB interstitial listener under an ad unit id, which can be replaced later. When
 * a video completes, it forwards the callback to the wrapped listener if there is one. It then
 * logs an analytics event carrying the completion time under the current ad unit id.
 */
package app.core;

import android.view.View;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;

public final class DtbInterstitialWrapper extends DtbListenerWrapper implements DTBAdInterstitialListener {

    public final DTBAdInterstitialListener listener;
    public String adUnitId;

    public DtbInterstitialWrapper(String adUnitId, DTBAdInterstitialListener listener) {
        super(listener);
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public final String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public final DTBAdListener getListener() {
        return listener;
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onVideoCompleted(View view) {
        // The time is taken before the delegate runs, so the event records when the callback
        // arrived rather than when the delegate finished.
        long currentTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onVideoCompleted(view);
        }
        String adUnitId = this.adUnitId;
        AdCallbackAdapter adapter = new AdCallbackAdapter(10);
        adapter.setFunnelId(this.adUnitId);
        ((AdEventInfo) adapter.eventInfo).videoCompletedEvent = new VideoCompletedEvent(currentTimeMillis);
        AdsAnalyticsUtils.logAdEvent(adUnitId, adapter);
    }
}
