/*
 * Abstract zero-arity Lambda base that also implements TriFunction; only subclasses construct it.
 */
package app.core

import kotlin.jvm.internal.Lambda

abstract class BaseSuspendLambda protected constructor() : Lambda<Any?>(0), TriFunction
