/*
 * Carries a pushed news item's id, title and optional image as a Parcelable. writeToParcel and
 * Creator.createFromParcel handle the three fields in the same order, so both methods must change
 * together.
 */
package com.weather.forecast.news.data.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Fcm推送新闻数据
 */
@Keep
class FcmNewsBean(
    val id: String,
    val title: String,
    val image: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FcmNewsBean> = Creator()
    }

    class Creator : Parcelable.Creator<FcmNewsBean> {
        /**
         * The id and title are read with !!, so a null in either slot throws. The image may be
         * null.
         */
        override fun createFromParcel(parcel: Parcel): FcmNewsBean {
            return FcmNewsBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FcmNewsBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(title)
            // Because image is nullable, writeString can record a null that readString later
            // returns as null.
            writeString(image)
        }
    }

}
