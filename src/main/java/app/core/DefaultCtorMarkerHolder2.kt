/*
 * Declares an empty class whose constructor takes a nullable DefaultConstructorMarker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

 class DefaultCtorMarkerHolder2(marker: DefaultConstructorMarker?)
