/*
 * Holds no state; its constructor takes a DefaultConstructorMarker and ignores it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorHolder(marker: DefaultConstructorMarker?)
