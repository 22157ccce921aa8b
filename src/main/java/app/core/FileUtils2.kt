/*
 * File helpers: a recursive delete that reports whether everything is gone, and a resolver that
 * places the "UnityAdsHttpCache" directory name under a receiver directory.
 */
package app.core

import java.io.File

class FileUtils2 {
    companion object {
        @JvmStatic
        fun File.deleteRecursively(): Boolean =
            walkBottomUp()
                .fold(initial = true) { res, it -> (it.delete() || !it.exists()) && res }

        @JvmStatic
        fun File.resolveHttpCacheDir(): File {
            val _this = File("UnityAdsHttpCache")
            val path = _this.path

            val sepChar = File.separatorChar

            // length of the root prefix of the relative path
            var prefixLength = _this.path.indexOf(sepChar, 0)

            // A leading separator, a doubled one for UNC-style paths, or a drive colon marks a
            // rooted path.
            if (prefixLength == 0) {
                if (path.length > 1 && _this.path[1] == sepChar) {
                    val uncRootEnd = path.indexOf(sepChar, startIndex = 2)
                    prefixLength = if (uncRootEnd >= 0) {
                        val uncRootShareEnd = path.indexOf(sepChar, startIndex = uncRootEnd + 1)
                        if (uncRootShareEnd >= 0) uncRootShareEnd + 1 else path.length
                    } else 1
                } else prefixLength = 1
            } else if (prefixLength > 0 && path[prefixLength - 1] == ':') {
                prefixLength += 1
            } else if (prefixLength == -1 && path.endsWith(':')) {
                prefixLength = path.length
            } else prefixLength = 0

            // a rooted path is returned as is
            if (prefixLength > 0) {
                return _this
            }

            val directoryString = this.toString()
            // A separator is added only when the receiver is nonempty and lacks a trailing one.
            // With "/" as separator, "/data/cache" gives "/data/cache/UnityAdsHttpCache", and an
            // empty receiver gives the bare name.
            return if (!directoryString.isEmpty() && !directoryString.endsWith(sepChar)) {
                File(directoryString + sepChar + _this)
            } else File(directoryString + _this)
        }

    }
}
