/*
 * Receives the network reply for the ad-limit strategy. When test ads are on, it logs the raw
 * reply, and it passes any non-empty reply to the ad-limit configuration. onComplete resets the
 * owner's fetching flag, and failures are ignored.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.renrafen.lib.net.NetManager;
import com.lanbelor.ads.AmberAdSdk;

public final class AdLimitCallback implements NetManager.FastCallback {
   public final AdConfigManager owner;

   public AdLimitCallback(AdConfigManager owner) {
      super();
      this.owner = owner;
   }

   public void onComplete(Context context) {
      // Only the complete signal clears the flag. onFailed leaves it unchanged.
      this.owner.limitFetching = false;
   }

   public void onFailed(Context context, int errorCode, String message) {
   }

   public void onSuccess(Context context, Object result) {
      String response = (String)result;
      if (AmberAdSdk.getInstance().isTestAd()) {
         StringBuilder message = new StringBuilder();
         message.append("AdLimit ==> ");
         message.append(response);
         Logger3.log(message.toString(), null);
      }

      // A null or empty reply is skipped, so the current limit configuration stays as it is.
      if (!TextUtils.isEmpty(response)) {
         com.lanbelor.ads.config.limit.AdLimitConfig.getInstance(context).applyStrategyJson(response, true);
      }

   }
}
