/*
 * Defines a news comment and its nested replies as Gson-mapped records that can also be passed
 * between Android components as Parcelables. @SerializedName maps the JSON's snake_case keys onto
 * the camelCase properties. Each class writes its fields in a fixed order in writeToParcel, and
 * its Creator reads them back in that same order. The outer record embeds its reply list inline,
 * so NewsComment's Creator calls Reply.CREATOR once for each item. Adding, removing or reordering
 * a property means editing the constructor, writeToParcel and createFromParcel together.
 */
package com.weather.forecast.news.data.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewsComment(
    val id: String = "",
    @SerializedName("news_id")
    val newsId: String = "",
    val uid: String = "",
    @SerializedName("parent_id")
    val parentId: String = "",
    @SerializedName("reply_id")
    val replyId: String = "",
    @SerializedName("comment_content")
    val commentContent: String = "",
    val status: Int = 0,
    @SerializedName("audit_status")
    val auditStatus: Int = 0,
    @SerializedName("like_count")
    var likeCount: Int = 0,
    @SerializedName("reply_count")
    val replyCount: Int = 0,
    @SerializedName("create_time")
    val createTime: Long = 0L,
    val title: String = "",
    @SerializedName("big_image_src")
    val bigImageSrc: String = "",
    @SerializedName("api_time")
    val apiTime: Long = 0L,
    @SerializedName("photo_url")
    val photoUrl: String = "",
    @SerializedName("display_name")
    val displayName: String = "",
    val reply: List<Reply>? = arrayListOf(),
    var isLike: Boolean = false,
) : Parcelable {
    /**
     * A lighter shape than the outer comment: it has no status, audit, reply-count, title or image
     * fields, but adds replyName.
     */
    @Keep
    data class Reply(
        val id: String = "",
        @SerializedName("news_id")
        val newsId: String = "",
        val uid: String = "",
        @SerializedName("parent_id")
        val parentId: String = "",
        @SerializedName("reply_id")
        val replyId: String = "",
        @SerializedName("comment_content")
        val commentContent: String = "",
        @SerializedName("like_count")
        var likeCount: Int = 0,
        @SerializedName("create_time")
        val createTime: Long = 0L,
        @SerializedName("photo_url")
        val photoUrl: String = "",
        @SerializedName("display_name")
        val displayName: String = "",
        @SerializedName("reply_name")
        val replyName: String = "",
        var isLike: Boolean = false,
    ) : Parcelable {

        /**
         * Writes twelve values in constructor order; Creator.createFromParcel must consume exactly
         * this sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(newsId)
            dest.writeString(uid)
            dest.writeString(parentId)
            dest.writeString(replyId)
            dest.writeString(commentContent)
            dest.writeInt(likeCount)
            dest.writeLong(createTime)
            dest.writeString(photoUrl)
            dest.writeString(displayName)
            dest.writeString(replyName)
            // Parcel has no Boolean slot here, so isLike is stored as 1 or 0 and read back as any
            // nonzero value meaning true.
            dest.writeInt(if (isLike) 1 else 0)
        }

        /**
         * Zero means the record carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Reply> {
            override fun createFromParcel(parcel: Parcel): Reply {
                // Arguments are positional, so the reads must match the write order: six strings,
                // likeCount (int), createTime (long), three strings, then the like flag.
                return Reply(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
            }

            /**
             * Gives Android a typed, null-filled array for unparcelling arrays of replies.
             */
            override fun newArray(size: Int): Array<Reply?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reply> = Creator()
        }
    }

    /**
     * The sixteen scalar fields come first, then the reply block, then isLike; the Creator below
     * reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(newsId)
        dest.writeString(uid)
        dest.writeString(parentId)
        dest.writeString(replyId)
        dest.writeString(commentContent)
        dest.writeInt(status)
        dest.writeInt(auditStatus)
        dest.writeInt(likeCount)
        dest.writeInt(replyCount)
        dest.writeLong(createTime)
        dest.writeString(title)
        dest.writeString(bigImageSrc)
        dest.writeLong(apiTime)
        dest.writeString(photoUrl)
        dest.writeString(displayName)
        // A 0/1 marker tells whether the list is null; then its size and the items one after another
        val reply = this.reply
        if (reply == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, two replies write 1, 2, then both Reply records; an empty list writes
            // 1, 0 and comes back as an empty list, not null.
            dest.writeInt(reply.size)
            for (item in reply) {
                item.writeToParcel(dest, flags)
            }
        }
        // isLike comes after the reply block, so its read must follow the last reply read.
        dest.writeInt(if (isLike) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NewsComment> {
        override fun createFromParcel(parcel: Parcel): NewsComment {
            // Each local mirrors one write in writeToParcel, in the same order; a mismatch would
            // shift every value after it.
            val id = parcel.readString()!!
            val newsId = parcel.readString()!!
            val uid = parcel.readString()!!
            val parentId = parcel.readString()!!
            val replyId = parcel.readString()!!
            val commentContent = parcel.readString()!!
            val status = parcel.readInt()
            val auditStatus = parcel.readInt()
            val likeCount = parcel.readInt()
            val replyCount = parcel.readInt()
            val createTime = parcel.readLong()
            val title = parcel.readString()!!
            val bigImageSrc = parcel.readString()!!
            val apiTime = parcel.readLong()
            val photoUrl = parcel.readString()!!
            val displayName = parcel.readString()!!
            // Reading the 0 marker restores null; otherwise the count that follows sets how many
            // Reply records are pulled from the parcel.
            val reply: ArrayList<Reply>?
            if (parcel.readInt() == 0) {
                reply = null
            } else {
                val size = parcel.readInt()
                // Sizing the ArrayList with the count read avoids regrowing it while the replies
                // are added.
                reply = ArrayList(size)
                for (i in 0 until size) {
                    reply.add(Reply.CREATOR.createFromParcel(parcel))
                }
            }
            val isLike = parcel.readInt() != 0
            return NewsComment(id, newsId, uid, parentId, replyId, commentContent, status, auditStatus, likeCount,
                replyCount, createTime, title, bigImageSrc, apiTime, photoUrl, displayName, reply, isLike)
        }

        /**
         * Supplies a null-filled NewsComment array of the requested length for the platform to
         * fill.
         */
        override fun newArray(size: Int): Array<NewsComment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Static CREATOR field that Parcel uses to rebuild a NewsComment, for instance from an Intent
     * extra or a Bundle.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsComment> = Creator()
    }
}
