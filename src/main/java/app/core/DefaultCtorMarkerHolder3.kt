/*
 * Empty internal class whose constructor takes a nullable DefaultConstructorMarker and keeps
 * nothing.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

internal class DefaultCtorMarkerHolder3(marker: DefaultConstructorMarker?)
