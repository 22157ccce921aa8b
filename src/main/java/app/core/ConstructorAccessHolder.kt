/*
 * Declares an empty class whose only constructor takes a nullable DefaultConstructorMarker and
 * does not store it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorAccessHolder(marker: DefaultConstructorMarker?)
