/*
 * Carries a unit's ecpm as text; AdData.ecpm turns null or non-numeric text into 0.
 */
package com.lanbelor.ads.data

class ExtraData {
    var ecpm: String? = null
}
