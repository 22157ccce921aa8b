package app.core

/** The image loader the ad views use; AmberAdSdkImpl sets it at start. */
object ImageLoaderHolder {
    @JvmField
    var engine: GlideImageLoader? = null
}
