package app.core

/**
 * A load strategy over a placement's controllers: each controller reports to [eventListener], and
 * the subclass says in [loadAds] which of them load.
 */
abstract class BaseAdLoader(
    @JvmField val adManager: AdManager2,
    /** Told of the placement's load: the ads that win and the failures. */
    @JvmField val listener: AdLoadListener,
    interactionListener: AdLoadListener,
    @JvmField val adSources: List<AdController2>
) : AdLoadable {
    val controllerCount: Int get() = adSources.size

    abstract fun loadAds()

    abstract fun eventListener(): AdLoadListener

    override fun prepare() {
        val eventListener = eventListener()
        for (controller in adSources) {
            controller.adListener = eventListener
        }
    }

    override fun start() = loadAds()
}
