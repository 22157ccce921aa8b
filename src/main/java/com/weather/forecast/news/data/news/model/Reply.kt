/*
 * Holds one reply to a news item. Gson fills it from JSON with snake_case keys, and it can be
 * passed between Android components as a Parcel. writeToParcel writes the thirteen fields in
 * constructor order, and CREATOR reads them back in that same order, so both must change together.
 */
package com.weather.forecast.news.data.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Reply(
    val id: String = "",
    @SerializedName("news_id") val newsId: String = "",
    val uid: String = "",
    @SerializedName("parent_id") val parentId: String = "",
    @SerializedName("reply_id") val replyId: String = "",
    @SerializedName("comment_content") val commentContent: String = "",
    val status: Int = 0,
    @SerializedName("audit_status") val auditStatus: Int = 0,
    @SerializedName("like_count") val likeCount: Int = 0,
    @SerializedName("create_time") val createTime: Long = 0,
    @SerializedName("photo_url") val photoUrl: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("reply_name") val replyName: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(p: Parcel, i: Int) {
        p.writeString(id); p.writeString(newsId); p.writeString(uid); p.writeString(parentId)
        p.writeString(replyId); p.writeString(commentContent); p.writeInt(status); p.writeInt(auditStatus)
        p.writeInt(likeCount); p.writeLong(createTime); p.writeString(photoUrl)
        p.writeString(displayName); p.writeString(replyName)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Reply> {
            // Reads six strings, three ints, a long, then three strings, mirroring writeToParcel.
            // Any null string read here throws at the !! assertion.
            override fun createFromParcel(p: Parcel) = Reply(p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readInt(), p.readInt(), p.readInt(), p.readLong(), p.readString()!!, p.readString()!!, p.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Reply>(size)
        }
    }
}
