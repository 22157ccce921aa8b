/*
 * Holds a lunar phase snapshot with default values, and turns a signed phase percentage into a
 * localized phase name from string resources. Positive percentages pick the waxing names or full
 * moon, and negative ones pick the waning names.
 */
package com.renrafen.lib.weather.model

import android.content.Context
import com.renrafen.lib.weather.R

data class LunarPhaseData( val phaseText:String = "0%",
                           val phasePercent:Double = 0.0,
                           val nextNewMoonDate:String = "05/27",
                           val nextFullMoonDate:String = "05/27",
                           val newMoonGap:Int = 12,
                           val fullMoonGap:Int = 12 ) {
    companion object {
        fun parsePhasePercent( context:Context, phasePercent:Double ):String {
            // toInt truncates toward zero, so 48.9 becomes 48 and -0.4 becomes 0, which lands on
            // new moon.
            val phase = phasePercent.toInt()
            // Branches are tried in order, so a shared bound goes to the earlier range: 48 gives
            // waxing crescent, 52 gives first quarter.
            when( phase ) {
                in 1..48 -> {
                    return context.getString( R.string.waxing_crescent )
                }
                in 48..52 -> {
                    return context.getString( R.string.first_quarter )
                }
                in 52..99 -> {
                    return context.getString( R.string.waxing_gibbous )
                }
                100 -> {
                    return context.getString( R.string.full_moon )
                }
                in -48..-1 -> {
                    return context.getString( R.string.waning_crescent )
                }
                in -52..-48 -> {
                    return context.getString( R.string.last_quarter )
                }
                in -99..-52 -> {
                    return context.getString( R.string.waning_gibbous )
                }
                -100 -> {
                    return context.getString( R.string.waning_gibbous )
                }
                0 -> {
                    return context.getString( R.string.new_moon )
                }
                else -> {
                    return context.getString( R.string.new_moon )
                }
            }
        }
    }
}
