/*
 * Provides a property reference whose get returns a Firebase Timestamp's seconds; the shared
 * INSTANCE names the getter getSeconds()J, and a receiver that is not a Timestamp throws
 * ClassCastException.
 */
package app.core

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

class TimestampSecondsProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).seconds
    }

    companion object {
        @JvmField
        val INSTANCE = TimestampSecondsProperty(Timestamp::class.java, "seconds", "getSeconds()J", 0)
    }
}
