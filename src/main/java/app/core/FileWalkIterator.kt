/*
 * Walks a single directory level: the first call yields the root directory, later calls yield its
 * direct children one at a time, and then null. The owner's walk callbacks are consulted along the
 * way: onEnter can reject the root, onFail receives an AccessDeniedException when listing fails,
 * and onLeave runs when the children run out.
 */
package app.core

import java.io.File
import kotlin.io.AccessDeniedException

class FileWalkIterator(val owner: FileWalkIterator2, rootDir: File) : BaseFileStore(rootDir) {

    /* Children of the root directory, listed on the first step after the root itself */
    var children: Array<File>? = null

    var rootVisited = false
    var childIndex = 0

    override fun nextFile(): File? {
        if (!rootVisited) {
            // The root is returned first, unless the enter callback rejects it
            val onEnter = owner.walk.onEnter
            // A rejected root returns null without setting rootVisited.
            if (onEnter == null || onEnter.invoke(rootDir)) {
                rootVisited = true
                return rootDir
            }
            return null
        } else {
            val childrenTmp = children
            if (childrenTmp == null || childIndex < childrenTmp.size) {
                if (children == null) {
                    // Children are listed lazily on the first call after the root; listFiles
                    // returns null when the directory can't be read.
                    children = rootDir.listFiles()
                    if (children == null) {
                        owner.walk.onFail?.invoke(
                            rootDir,
                            AccessDeniedException(
                                file = rootDir,
                                reason = "Cannot list files in a directory"
                            )
                        )
                    }
                    // A failed or empty listing ends the level at once.
                    if (children.isNullOrEmpty()) {
                        owner.walk.onLeave?.invoke(rootDir)
                        return null
                    }
                }
                // The post-increment returns the current child and then advances: with three
                // children, calls return indices 0, 1 and 2, and the fourth call takes the else
                // branch.
                return children?.get(childIndex++)
            } else {
                owner.walk.onLeave?.invoke(rootDir)
                return null
            }
        }
    }
}
