/*
 * Builds a FileWalker over this file in the given direction, leaving the remaining arguments null.
 */
package app.core

import java.io.File
import kotlin.io.FileWalkDirection

fun File.walk(direction: FileWalkDirection): FileWalker = run {
    FileWalker(this, direction, null, null, null)
}
