package com.lanbelor.ads.excetion

/** Thrown when a platform cannot build a controller for a config entry. */
class AdException(message: String?) : Exception(message)
