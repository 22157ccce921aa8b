/*
 * Enumerates two cache strategies, SameFormat and SamePlacement, with no behavior attached.
 */
package com.lanbelor.ads.loader

enum class CacheStrategy {
    SameFormat,
    SamePlacement,
}
