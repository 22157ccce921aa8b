/*
 * Maps two XML resource names to integer identifiers, read statically, never instantiated.
 */
package com.lanbelor.ads.applovin;

public final class R$xml {
    public static int _lib_ads_network_security_config = 0x7f160000;
    public static int image_share_filepaths = 0x7f160007;

    private R$xml() {}
}
