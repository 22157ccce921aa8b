/*
 * Holds a Google Mobile Ads NativeAd as an AdWrapperBase subtype.
 */
package app.core

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdWrapper(val nativeAd: NativeAd) : AdWrapperBase()
