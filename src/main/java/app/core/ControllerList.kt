/*
 * Specializes BiddingAdMatcher: only platform code 50025 counts as bidding, and the controller
 * order is kept unchanged.
 */
package app.core

class ControllerList(loadStrategy: LoadStrategy, controllers: List<OwnerController>) : BiddingAdMatcher(loadStrategy, controllers) {
    val controllerList: List<OwnerController> = controllers

    override fun isBiddingPlatform(platform: Int): Boolean {
        return platform == 50025
    }

    /**
     * Returns a new mutable list in the incoming order, so no sorting takes place.
     */
    override fun sortControllers(controllers: List<OwnerController>): List<OwnerController> {
        return controllers.toMutableList()
    }
}
