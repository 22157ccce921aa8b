/*
 * Receives the result of an Amazon bid for a banner loader. A failure goes straight to the
 * loader's listener with the error code name and message. A success reads the price point and
 * passes it, together with the response, to a chain of deferred actions started on a new
 * WorkerThread.
 */
package app.core

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.SDKUtilities

class BidCallback(
    val loader: AmazonBannerLoader,
) : DTBAdCallback {

    override fun onFailure(adError: AdError) {
        val error = AdErrorResult.create(
                null,
                "Amazon bid failed: ${adError.code.name} ${adError.message}")
        loader.loadListener.onLoadFailed(loader, error)
    }

    override fun onSuccess(response: DTBAdResponse) {
        // The !! throws NullPointerException if the response has no price point.
        val pricePoint = SDKUtilities.getPricePoint(response)!!
        val loadAction = DeferredAction2(0, response, loader)
        val bidTask = BidTask(loader, pricePoint, loadAction, 2)
        val priceAction = DeferredAction2(1, pricePoint, bidTask)
        WorkerThread(priceAction, 1).start()

    }

}
