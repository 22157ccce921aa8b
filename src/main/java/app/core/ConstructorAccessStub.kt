/*
 * Has no members; its single constructor accepts a nullable DefaultConstructorMarker without
 * keeping it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorAccessStub(marker: DefaultConstructorMarker?)
