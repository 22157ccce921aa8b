package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/*
* f0             Type code（type of warning）
* fs0            Type abbreviation（abbreviation describing the type of warning）
* f1             Alert Number（number of a warning）
* dtfrom         Local start time
* dtuntil        Local end time
* dtfromu        UTC start time
* dtuntilu       UTC end time
* attr           Organization short name（name of organization issuing warning）
* nws            NWS number
* text           Text（description of warning event）
* */
@Keep
data class Warning ( @SerializedName("f0") val type:String,
                     @SerializedName("fs0") val grade:String,
                     @SerializedName("f1") val number:Int,
                     @SerializedName("dtfrom") val startTime:String,
                     @SerializedName("dtuntil") val endTime:String,
                     @SerializedName("dtfromu") val startTimeUTC:String,
                     @SerializedName("dtuntilu") val endTimeUTC:String,
                     @SerializedName("attr") val organization:String,
                     @SerializedName("nws") val numberNWS:String,
                     val text:String ) {
    /**
     * WarningForecast receives these arguments by position, so their order must follow its
     * parameter list. Here number comes after text, unlike in this class, and text has no SerializedName,
     * matching its listed key.
     */
    fun fromWarning():WarningForecast {
        return WarningForecast( type,
                grade,
                startTime,
                endTime,
                text,
                number,
                startTimeUTC,
                endTimeUTC,
                organization,
                numberNWS )
    }
}
