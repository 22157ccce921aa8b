/*
 * Exposes the simple class name of NativeAd2 as a shared tag string.
 */
package app.core

object ClassTags {
    val tag: String = NativeAd2::class.java.simpleName
}
