/*
 * Bundles a news article, the referrer for opening its detail pager, and a source string into a
 * Parcelable. writeToParcel and CREATOR must keep the same field order: the article's own fields
 * first, then the referrer's enum name, then from.
 */
package com.weather.forecast.news.ui.util

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.util.OpenNewsDetailPagerReferrer

@Keep
data class ResidentNewsNotification(
    val newsArticle: NewsArticle,
    val detailsReferrer: OpenNewsDetailPagerReferrer,
    val from: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The article writes its own fields, and CREATOR reads them back with NewsArticle.CREATOR,
        // so both sides depend on NewsArticle's parcel layout.
        newsArticle.writeToParcel(dest, flags)
        // The referrer is stored by enum name and restored with valueOf. Renaming a constant makes
        // parcels written before the rename throw IllegalArgumentException.
        dest.writeString(detailsReferrer.name)
        dest.writeString(from)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResidentNewsNotification> = object : Parcelable.Creator<ResidentNewsNotification> {
            override fun createFromParcel(source: Parcel): ResidentNewsNotification {

                val article = NewsArticle.CREATOR.createFromParcel(source)

                val referrer = OpenNewsDetailPagerReferrer.valueOf(source.readString()!!)

                // A null here throws NullPointerException because of the !!.
                val notificationPrefix = source.readString()!!

                return ResidentNewsNotification(article, referrer, notificationPrefix)
            }

            override fun newArray(size: Int) = arrayOfNulls<ResidentNewsNotification>(size)
        }
    }
}
