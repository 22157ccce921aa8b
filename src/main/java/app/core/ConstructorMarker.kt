/*
 * Takes a nullable DefaultConstructorMarker argument that it neither stores nor reads.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
