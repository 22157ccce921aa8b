package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

// Stateless holder; the marker argument is never read.
class DefaultCtorHolder2(marker: DefaultConstructorMarker?)
