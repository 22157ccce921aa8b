/*
 * Holds a cache strategy, an enabled flag and a list of entries. Its static helper maps a bidding
 * position to an eCPM weight read from the ad SDK's global configuration.
 */
package app.core;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.loader.CacheStrategy;

import java.util.ArrayList;

public final class AdCacheConfig {
    public final boolean enabled;
    public final ArrayList entries = new ArrayList();
    public final CacheStrategy strategy;

    public AdCacheConfig(CacheStrategy strategy, boolean enabled) {
        this.strategy = strategy;
        this.enabled = enabled;
    }

    /**
     * Returns the factor at index in biddingEcpmFactors, falling back to 1.0 when the array is
     * missing, too short, or holds a negative value. For example, with factors {0.8, -1}, index 0
     * gives 0.8 and index 1 gives 1.0.
     */
    public static double getWeight(AdCacheConfig adCacheConfig, int index) {
        double weight;
        if (adCacheConfig != null) {
            adCacheConfig.getClass();
        }
        double[] weights = AmberAdSdk.getInstance().getGlobalConfig().biddingEcpmFactors;
        if (weights != null && weights.length > index) {
            weight = weights[index];
        } else {
            weight = -1.0d;
        }
        if (weight < 0.0d) {
            return 1.0d;
        }
        return weight;
    }
}
