/*
 * Abstract file store that passes its root directory straight to StorageRoot.
 */
package app.core

import java.io.File

abstract class BaseFileStore(rootDir: File) : StorageRoot(rootDir)
