/*
 * Base for one-argument functions, passing arity 1 to the Kotlin Lambda superclass.
 */
package app.core

import kotlin.jvm.internal.Lambda

abstract class LambdaBase protected constructor() : Lambda<Any?>(1), Function1<Any?, Any?>
