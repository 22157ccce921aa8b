/*
 * Holds one asset request's inputs, plus the cache file, callback and finish action set later.
 */
package app.core

import java.io.File

class AssetDownloadTask(
    val useCase: String,
    val assetUri: String,
    val tag: String?,
    val priority: Int,
    val values: FloatArray?
) {
    var cacheFile: File? = null
    var callback: AssetLoadCallback? = null
    var onFinish: Runnable? = null
}
