/*
 * Builds an AdConfigRequest in mode 1 from a config, but only for AdConfigWrapper or
 * AdConfigMarker instances; any other config type is rejected with IllegalArgumentException.
 */
package app.core;

public final class AdConfigWrapper extends AdConfig {
   public AdConfigWrapper(AdConfig builder) {
      super(builder);
   }

   public static AdConfigRequest wrap(AdConfig config) {
      AdConfigRequest builder = new AdConfigRequest(config, false);
      builder.mode = 1;
      if (config instanceof AdConfigWrapper) {
         return builder;
      } else if (config instanceof AdConfigMarker) {
         return builder;
      } else {
         throw new IllegalArgumentException(String.format("Don't support BaseAdConfig:%s", config));
      }
   }
}
