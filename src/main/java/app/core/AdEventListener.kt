package app.core

import com.lanbelor.ads.ad.listener.delegate.core.Action

/** A listener that runs beside an ad's own interaction and load listeners, at the point [action] names. */
abstract class AdEventListener(@JvmField val action: Action) : AdInteractionListener, AdLoadListener
