/*
 * Property reference returning its bound receiver's simple class name; a null receiver throws.
 */
package app.core

import kotlin.jvm.internal.PropertyReference0Impl

class SimpleNameProperty(receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int) : PropertyReference0Impl(receiver, ownerClass, name, signature, flags) {
    override fun get(): Any? = receiver!!.javaClass.simpleName
}
