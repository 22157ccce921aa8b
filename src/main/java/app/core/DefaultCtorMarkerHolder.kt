/*
 * Declares a class whose constructor takes a nullable marker and keeps nothing from it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultCtorMarkerHolder(marker: DefaultConstructorMarker?)
