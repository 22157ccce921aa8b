package app.core

/**
 * How an ad image is loaded: flags bit 2 = GIF, bit 4 = rounded corners, bit 8 = blur.
 */
class ImageOptions {
    var flags = 0
    var roundRadius = 0
    var roundMargin = 0
    var filterRadius = 0
    var filterSampling = 1
}
