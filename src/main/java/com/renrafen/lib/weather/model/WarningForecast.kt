/*
 * Holds one weather warning that can be passed between Android components as a Parcelable. Its
 * grade letter, passed through removeQuotes, selects a warning flag and the icon, label and color
 * resources for display. The start and end strings in "yyyy-MM-dd HH:mm:ss" form are turned into
 * short date and time text for the device locale. A string that does not parse is reported to
 * Crashlytics together with the whole record and comes back as an empty string.
 */
package com.renrafen.lib.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.util.removeQuotes
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Keep
data class WarningForecast(
    var type: String = "",
    var grade: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var text: String = "",
    var number: Int = -999,
    var startTimeUTC: String = "",
    var endTimeUTC: String = "",
    var attr: String = "",
    var numberNWS: String = ""
 ) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the Int sixth; any
     * change to one side must be made to the other or every later field shifts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ) {
    }

    /**
     * This and the next three values are computed once, when the object is built; assigning grade
     * afterwards leaves them stale.
     */
    val hasWarning: Boolean = arrayOf("R", "O", "Y").contains(grade.removeQuotes())

    /**
     * Any grade other than "R" or "O" gets the yellow icon, so an unknown grade shows yellow even
     * though hasWarning is false.
     */
    val iconRes: Int = when (grade.removeQuotes()){
        "R" -> R.drawable.wic_warning_red
        "O" -> R.drawable.wic_warning_orange
        "Y" -> R.drawable.wic_warning_yellow
        else -> R.drawable.wic_warning_yellow
    }

    /**
     * Unlike the icon, an unknown grade falls back to the no-warning text.
     */
    val gradeText: Int = when(grade.removeQuotes()){
        "R" -> R.string.redFlagWarning
        "O" -> R.string.orangeFlagWarning
        "Y" -> R.string.yellowFlagWarning
        else -> R.string.weatherWarningOk
    }

    /**
     * "Y" and any unrecognized grade share warning_color_2.
     */
    val gradeColor: Int = when(grade.removeQuotes()){
        "R" -> R.color.warning_color_0
        "O" -> R.color.warning_color_1
        else -> R.color.warning_color_2
    }

    fun getStartTimeStr(): String {
        return convertTime(startTime)
    }

    fun getEndTimeStr(): String {
        return convertTime(endTime)
    }

    fun getStartDateStr(): String {
        return convertDate(startTime)
    }

    fun getEndDateStr(): String {
        return convertDate(endTime)
    }


    /**
     * The input must match the pattern exactly, so a value without seconds, or an empty string,
     * throws and yields "". The output format depends on the device locale.
     */
    private fun convertDate(datetime: String): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val localDateTime = LocalDateTime.parse(datetime, formatter)
            val dateFormatter= DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            localDateTime.format(dateFormatter)
        } catch (e: Exception) {
            e.printStackTrace()
            val json = toString()
            // Attach this forecast under the "json" key before reporting the failure
            FirebaseCrashlytics.getInstance().setCustomKey("json", json)
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("convertDate Error:$datetime",e))
            return ""
        }
    }

    /**
     * Same parsing and failure path as convertDate, but keeps only the localized short time.
     */
    private fun convertTime(datetime: String): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val localDateTime = LocalDateTime.parse(datetime, formatter)
            val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            localDateTime.format(timeFormatter)
        } catch (e: Exception) {
            e.printStackTrace()
            val json = toString()
            // Attach this forecast under the "json" key before reporting the failure
            FirebaseCrashlytics.getInstance().setCustomKey("json", json)
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("convertTime Error:$datetime",e))
            return ""
        }
    }

    /**
     * Write order must mirror the Parcel constructor field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(grade)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(text)
        parcel.writeInt(number)
        parcel.writeString(startTimeUTC)
        parcel.writeString(endTimeUTC)
        parcel.writeString(attr)
        parcel.writeString(numberNWS)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarningForecast> {
        override fun createFromParcel(parcel: Parcel): WarningForecast {
            return WarningForecast(parcel)
        }

        override fun newArray(size: Int): Array<WarningForecast?> {
            return arrayOfNulls(size)
        }
    }
}
