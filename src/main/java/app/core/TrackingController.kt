package app.core

/** A bidding controller that is told the placement ids and ecpms of its neighbours in the ecpm order. */
interface TrackingController {
    fun setBiddingNeighbors(droppedPid: String?, droppedEcpm: Double, nextPid: String?, nextEcpm: Double)
}
