/*
 * Ignores the string and passes DelegatingRunnable(0, value, list) to O.L.
 */
package app.core

import com.facebook.internal.O

class WidgetAddCallback(
    val list: List<String>
) : Function2<String, Int, Unit> {
    override fun invoke(key: String, value: Int) {
        O.L(DelegatingRunnable(0, value, list))
    }
}
