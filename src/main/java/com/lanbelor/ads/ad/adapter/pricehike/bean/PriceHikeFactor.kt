/*
 * Holds two string factors, open and inApp, as an immutable value pair.
 */
package com.lanbelor.ads.ad.adapter.pricehike.bean

data class PriceHikeFactor(
    val open: String,
    val inApp: String
)
