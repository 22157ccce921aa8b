/*
 * Loads a flow banner ad from the FlowAdData that must be set on flowAdData before loadAd runs. A
 * missing placementId, missing data or no network each ends in onLoadFailure on the controller's
 * adListener. Otherwise the data is classed either as a web ad, which gets an AdWebView, or as a
 * source-set ad, which gets an inflated native layout. The ad's loadStrategy then decides between
 * filling the native views from the data and loading webAdUrl, with the outcome reported through
 * the ad's own callback.
 */
package app.core

import android.content.MutableContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.impl.R

class FlowAdLoader(adManager: AdManager, adConfig: AdConfig) : BannerAdController(adManager, adConfig) {

    var flowAdData: FlowAdData? = null

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AdLog.e("flow placementId is null")
            adListener.onLoadFailure(
                this,
                AdErrorResult.create(this, "placementId is null")
            )
            return
        }
        // Copying the property to a local lets the null check smart-cast, because the mutable
        // property could change between reads.
        val flowAdData = flowAdData
        if (flowAdData == null) {
            AdLog.e("flow ad data is null")
            adListener.onLoadFailure(
                this,
                AdErrorResult.create(this, "FlowAdData is null")
            )
            return
        }
        if (!FlowAdUtils.isNetworkAvailable(contextHolder.getContext())) {
            AdLog.e("the network is unavailable")
            adListener.onLoadFailure(
                this,
                AdErrorResult.create(this, "the network is unavailable")
            )
            return
        }

        // 判断广告类型
        var flowAd: FlowBannerAd? = null
        when {
            // isWebAd is tested first, so data that matches both tests becomes a web ad.
            FlowAdData.isWebAd(flowAdData) -> { // Web Ad
                val bannerAd = FlowBannerAd(this, flowAdData, 1)
                val v: AdWebView = AdWebView(MutableContextWrapper(bannerAd.getAdContext()))
                v.setWebViewClient(FlowWebViewClient(bannerAd, 1))
                bannerAd.view = v
                flowAd = bannerAd
            }
            FlowAdData.isSourceSetAd(flowAdData) -> {
                val bannerAd = FlowBannerAd(this, flowAdData, 0)
                AdLog.d("FlowBannerAd initAd")
                // 根据 banner 尺寸选择布局
                val layoutId = when (bannerAd.bannerType) {
                    1001 -> R.layout._default_flow_banner_ad_layout_50
                    1003 -> R.layout._default_flow_banner_ad_layout_250
                    else -> R.layout._default_flow_banner_ad_layout_50
                }
                bannerAd.view = LayoutInflater.from(bannerAd.getAdContext()).inflate(layoutId, null, false)
                AdLog.info("FlowBannerAd placementId = " + bannerAd.placementId)
                flowAd = bannerAd
            }
        }
        // This branch is reached when the data is neither a web ad nor a source-set ad.
        if (flowAd == null) {
            adListener.onLoadFailure(
                this,
                AdErrorResult.create(this, "FlowBannerAd is null.")
            )
            return
        }
        // loadStrategy 0 fills the inflated native views, and any other value treats view as an
        // AdWebView, whichever way the ad was built.
        when (flowAd.loadStrategy) {
            0 -> {
                AdLog.d("FlowBannerAd loadAd")
                flowAd.callback.onLoadStart(flowAd)

                // Only mainIv is null-checked below, so the other four ids must exist in whichever
                // layout was inflated.
                val iconIv = flowAd.view!!.findViewById<ImageView>(R.id.mFlowBannerIconIv)
                val titleTv = flowAd.view!!.findViewById<TextView>(R.id.mFlowBannerTitleTv)
                val descTv = flowAd.view!!.findViewById<TextView>(R.id.mFlowBannerDescTv)
                val ctaTv = flowAd.view!!.findViewById<TextView>(R.id.mFlowBannerCtaTv)
                val mainIv = flowAd.view!!.findViewById<ImageView>(R.id.mFlowBannerMainIv)
                val data: FlowAdData = flowAd.flowAdData
                // When getFlowMsg returns null, the three text views keep their layout text, but
                // the images and the click handler are still set.
                val enableMsg = FlowAdUtils.getFlowMsg(data)
                enableMsg?.let {
                    titleTv.setText(it.title)
                    descTv.setText(it.desc)
                    ctaTv.setText(it.callToAction)
                }

                ImageUtils.loadImage(flowAd.view, iconIv, data.iconImg)
                if (mainIv != null) {
                    ImageUtils.loadImage(flowAd.view, mainIv, data.mainImg)
                }
                ctaTv.setOnClickListener(ClickHandler(flowAd, 1))
                flowAd.bindAdView(flowAd.view)
                flowAd.callback.onLoadSuccess(flowAd)
            }
            // 其他类型：加载 Web 广告
            else -> {
                flowAd.callback.onLoadStart(flowAd)
                // This nullable cast gives null when view is null, which leads to the failure
                // branch; a non-null view of another type makes it throw.
                val adWebView: AdWebView? = flowAd.view as AdWebView?
                if (adWebView != null) {
                    adWebView.loadUrl(flowAd.flowAdData.webAdUrl)
                    flowAd.bindAdView(adWebView)
                    flowAd.callback.onLoadSuccess(flowAd)
                } else {
                    flowAd.callback.onLoadFailure(
                        flowAd,
                        AdErrorResult.create(flowAd, "AdWebView is null.")
                    )
                }
            }
        }
    }
}
