/*
 * Lazy sequence over the file tree under root; each iteration builds a fresh FileWalkIterator2,
 * with top-down order and unlimited depth by default.
 */
package app.core

import java.io.File
import java.io.IOException

internal class FileWalkSequence internal constructor(val root: File, val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN, val onEnter: ((File) -> Boolean)?, val onLeave: ((File) -> Unit)?, val onFail: ((File, IOException) -> Unit)?, val maxDepth: Int = Int.MAX_VALUE) : Sequence<File> {
    override fun iterator(): Iterator<File> = FileWalkIterator2(this)
}
