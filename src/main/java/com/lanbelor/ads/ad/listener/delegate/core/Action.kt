package com.lanbelor.ads.ad.listener.delegate.core

/** When an [app.core.AdEventListener] runs: before the ad's own listener (IN) or after it (OUT). */
enum class Action { IN, OUT }
