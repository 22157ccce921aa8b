/*
 * Handles AdMob native-ad loads and paid events for an AdmobAdvancedAd. Each load copies the
 * creative text and image URLs into the holder. The first load wraps the ad and announces it once.
 * Later loads, when refreshing is on, swap in the new ad, redraw the existing view and schedule
 * the next refresh. Paid events go to the holder's listener and are then reported.
 */
package app.core

import com.renrafen.lib.ticker.TimeTickerManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdLoadListener(
    private val holder: AdmobAdvancedAd
) : NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    override fun onNativeAdLoaded(ad: NativeAd) {
        // ==================== 阶段 1：保存广告素材其他信息 ====================
        holder.headline =  ad.headline
        holder.body =  ad.body
        // Only the first image is kept, and an empty or null list leaves the previous imageUrl in
        // place.
        if (ad.images != null && ad.images.size > 0 && ad.images[0] != null) {
            holder.imageUrl =  ad.images[0].uri.toString()
        }
        if (ad.icon != null && ad.icon.uri != null) {
            holder.iconUrl = ad.icon.uri.toString()
        }

        holder.callToAction =  ad.callToAction
        // This flag is cleared on each load so the refresh branch below can post another task.
        holder.isRefreshScheduled = false
        // ==================== 阶段 2：判断是首次加载还是刷新 ====================
        if (holder.nativeAd == null) { // ===== 首次加载分支 =====
            // ---- 保存广告对象并包装 ----
            holder.nativeAd = NativeAdWrapper(ad)

            // ---- 标记加载状态 ----
            if (!holder.isAdLoaded) {
                holder.isAdLoaded = true

                holder.eventSink.notifyAdLoaded(holder)

                // ---- 记录加载统计 ----
                holder.tracker.trackLoadedEvent(holder)
            }

        } else if (holder.refreshEnabled) { // ===== 刷新分支 =====
            // ---- 更新广告对象 ----
            holder.nativeAd = NativeAdWrapper(ad)

            // ---- 日志 ----
            Logger3.info("Admob advanced：onRefresh")

            // This branch runs only when a wrapper already exists. With refreshing off, a later ad
            // updates just the copied fields and the old wrapper is kept.
            holder.updateMediaContent(holder.view)

            // ---- 重新准备视图展示 ----
            val view = holder.view

            Logger3.debug("Admob advanced：prepare")
            val showListener = holder.showListener
            // Without a show listener nothing is reattached and no further refresh is posted, so
            // the cycle stops.
            if (showListener != null) {
                if (view != null) {
                    ViewAttacher(view.context, 1).attach(view, AttachCallback(0, showListener, holder))
                }

                // ---- 安排下一次刷新（间隔至少 10 秒）----
                if (holder.refreshEnabled) {
                    val interval = holder.refreshInterval
                    // Intervals under 10000 ms are ignored, and the flag prevents posting a second
                    // pending task.
                    if (!holder.isRefreshScheduled && interval >= 10000L) {
                        holder.refreshInterval = interval
                        holder.refreshEnabled = true
                        holder.isRefreshScheduled = true
                        TimeTickerManager.AbsTimeTickerRunnable.mHandler.postDelayed(AdTask(holder, 2), interval)
                    }
                }
            }
        }

        // Each loaded ad gets a fresh listener bound to the same holder, so its revenue events
        // reach the holder.
        ad.setOnPaidEventListener(NativeAdLoadListener(holder))
    }

    override fun onPaidEvent(value: AdValue) {
        holder.paidEventListener.onPaid(holder, value)
        AdUtils.reportAdValue(holder, value)
    }
}
