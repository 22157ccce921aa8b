/*
 * Holds a news article parsed from JSON by Gson, with its Source nested inside, and lets both
 * travel in an Android Parcel. writeToParcel and the Creator classes must handle fields in exactly
 * the same order, with the article's Source written straight after the article's own fields.
 * Extension functions turn an article into database entities, storing the source as a JSON string.
 */
package com.weather.forecast.news.data.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.core.JsonUtils
import app.core.NewsEntity
import app.core.NewsPushEntity

@Keep
data class NewsArticle(
    val id: String = "",
    val title: String = "",
    val summary: String? = null,

    @SerializedName("big_image")
    val imageUrl: String? = null,

    val link: String = "",

    @SerializedName("published_time")
    val publishTime: Long = 0L,

    @SerializedName("like_count")
    var likeCount: Int = 0,

    @SerializedName("comment_count")
    var commentCount: Int = 0,

    val source: Source = Source()
) : Parcelable {

    /**
     * True when either id or title has no characters, for example an article built with the
     * constructor defaults for both.
     */
    val isEmpty: Boolean
        get() = id.isEmpty() || title.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(imageUrl)
        dest.writeString(link)
        dest.writeLong(publishTime)
        dest.writeInt(likeCount)
        dest.writeInt(commentCount)
        // The source is written inline into the same parcel, so createFromParcel must read it
        // last, through Source.CREATOR, to stay aligned.
        source.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsArticle> = Creator()
    }

    class Creator : Parcelable.Creator<NewsArticle> {
        /**
         * Reads values back in write order; the !! on id, title and link relies on writeToParcel
         * having written non-null strings for those fields.
         */
        override fun createFromParcel(parcel: Parcel) = NewsArticle(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            summary = parcel.readString(),
            imageUrl = parcel.readString(),
            link = parcel.readString()!!,
            publishTime = parcel.readLong(),
            likeCount = parcel.readInt(),
            commentCount = parcel.readInt(),
            source = Source.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<NewsArticle>(size)
    }

    @Keep
    data class Source(
        val id: String = "",
        val title: String = "",

        @SerializedName("icon_url")
        val iconUrl: String = "",

        @SerializedName("area_level1")
        val areaLevel1: String? = null,

        @SerializedName("area_level2")
        val areaLevel2: String? = null,

        @SerializedName("area_level3")
        val areaLevel3: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(iconUrl)
            dest.writeString(areaLevel1)
            dest.writeString(areaLevel2)
            dest.writeString(areaLevel3)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Source> = Creator()
        }

        class Creator : Parcelable.Creator<Source> {
            /**
             * Mirrors Source.writeToParcel field by field; only the three area fields are read as
             * nullable.
             */
            override fun createFromParcel(parcel: Parcel): Source {
                return Source(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    iconUrl = parcel.readString()!!,
                    areaLevel1 = parcel.readString(),
                    areaLevel2 = parcel.readString(),
                    areaLevel3 = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Source?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Picks the most specific area present: with areaLevel3 null and areaLevel2 set, the result is
 * areaLevel2; it is null only when all three are null.
 */
fun NewsArticle.Source.getAddress() : String? {
   return areaLevel3 ?: areaLevel2 ?: areaLevel1
}

/**
 * Stamps insertTime with the current clock, and stores locationId in type and locationName in
 * maxId.
 */
fun NewsArticle.toNewsEntity(locationId: Int, locationName: String? = null): NewsEntity {
    return NewsEntity(
        id = id,
        title = title,
        summary = summary,
        imageUrl = imageUrl,
        link = link,
        publishTime = publishTime,
        likeCount = likeCount,
        commentCount = commentCount,
        source = JsonUtils.toJson(source),
        type = locationId,
        maxId = locationName,
        insertTime = System.currentTimeMillis()
    )
}

/**
 * Like toNewsEntity, but priority goes into cacheTime, and the last two arguments are passed by
 * position as 0L and false.
 */
fun NewsArticle.toPushNewsEntity(locationId: Int, locationName: String? = null, priority: Long): NewsPushEntity {
    return NewsPushEntity(
        id = id,
        title = title,
        summary = summary,
        imageUrl = imageUrl,
        link = link,
        publishTime = publishTime,
        likeCount = likeCount,
        commentCount = commentCount,
        source = JsonUtils.toJson(source),
        type = locationId,
        maxId = locationName,
        cacheTime = priority,
        0L,
        false
    )
}
