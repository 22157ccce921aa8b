/*
 * Holds one news comment with its author's name and photo, the news cover and title, counters and
 * an optional list of replies. The SerializedName annotations map snake_case JSON keys onto these
 * properties, and every property has a default. Parcelable support lets a Comments travel between
 * Android components. writeToParcel writes the sixteen scalar properties in declaration order,
 * then the reply list, and Creator.createFromParcel reads them back in the same order, so any
 * added, removed or reordered property must change both methods together.
 */
package com.weather.forecast.news.data.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 新闻评论详情（包含回复）
 */
@Keep
data class Comments(
    // 评论ID
    val id: String = "",
    // 新闻ID
    @SerializedName("news_id") val newsId: String = "",
    // 用户ID
    val uid: String = "",

    @SerializedName("parent_id") val parentId: String = "",
    @SerializedName("reply_id") val replyId: String = "",
    @SerializedName("comment_content") val commentContent: String = "",
    val status: Int = 0,
    @SerializedName("audit_status") val auditStatus: Int = 0,
    @SerializedName("like_count") val likeCount: Int = 0,
    @SerializedName("reply_count") val replyCount: Int = 0,
    @SerializedName("create_time") val createTime: Long = 0,

    val title: String = "",
    // 封面图
    @SerializedName("big_image_src") val bigImageSrc: String = "",
    @SerializedName("api_time") val apiTime: Long = 0,
    // 用户头像
    @SerializedName("photo_url") val photoUrl: String = "",
    @SerializedName("display_name") val displayName: String = "",

    // 回复列表
    val reply: MutableList<NewsComment.Reply>? = ArrayList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comments> = Creator()
    }

    class Creator : Parcelable.Creator<Comments> {
        override fun createFromParcel(parcel: Parcel): Comments {
            // The constructor arguments are positional, so their order must match writeToParcel
            // exactly. Each readString()!! throws if a null string was read, but writeToParcel
            // only writes non-null properties in those slots.
            return Comments(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),

                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    // A nonzero flag means a size and then that many replies follow, so a flag of
                    // 1 followed by a size of 2 reads two Reply records.
                    val size = parcel.readInt()
                    ArrayList<NewsComment.Reply>(size).apply {
                        repeat(size) {
                            // Each element is read with Reply's own creator and depends on that
                            // class consuming exactly what its writeToParcel wrote.
                            add(NewsComment.Reply.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<Comments?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(newsId)
            writeString(uid)

            writeString(parentId)
            writeString(replyId)
            writeString(commentContent)
            writeInt(status)
            writeInt(auditStatus)
            writeInt(likeCount)
            writeInt(replyCount)
            writeLong(createTime)

            writeString(title)
            writeString(bigImageSrc)
            writeLong(apiTime)
            writeString(photoUrl)
            writeString(displayName)
            // A flag of 0 lets the reader restore null instead of an empty list. An empty list
            // writes 1 and then a size of 0.
            if (reply == null) {
                parcel.writeInt(0)
            } else {
                writeInt(1)
                // The size comes before the elements so the reader knows how many replies to read.
                parcel.writeInt(reply!!.size)
                reply!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

        }
    }
}
