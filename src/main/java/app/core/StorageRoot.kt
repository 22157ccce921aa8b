/*
 * Abstract base holding a root File; subclasses must supply rootDir.
 */
package app.core

import java.io.File

abstract class StorageRoot(
    val root: File
) {
    abstract val rootDir: File
}
