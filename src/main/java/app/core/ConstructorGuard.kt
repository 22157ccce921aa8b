package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Type whose only constructor takes the Kotlin default-constructor marker.
 */
class ConstructorGuard(marker: DefaultConstructorMarker?)
