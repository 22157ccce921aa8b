package app

import java.math.BigDecimal

/** A count for display: below 1000 as is, thousands as "1.5k", up to "999k+". */
fun Int.formatCount(): String {
    val count = this
    if (count < 1000) {
        return count.toString()
    }
    // Truncates to one decimal. 1550 gives 1.5 and "1.5k", 2000 gives 2.0 and "2k", 999999
    // gives 999.9 and "999k+".
    val thousands = BigDecimal(count).divide(BigDecimal(1000), 1, 1)
    val value = thousands.toFloat()
    if (value > 999.0f) {
        return "999k+"
    }
    // A whole value prints as "N.0", so the ".0" is dropped.
    return if (value.toString().contains(".0")) {
        thousands.toInt().toString() + "k"
    } else value.toString() + "k"
}
