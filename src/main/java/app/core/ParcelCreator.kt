/*
 * Rebuilds parcelled objects of many library and app classes through one Parcelable.Creator, whose
 * integer type picks the class. newArray and createFromParcel switch on the same table, so an
 * instance creates arrays and objects of one class, and any type outside the listed cases falls
 * through to ShareVideoContent in both. Most cases pass the parcel to the class's own parcel
 * constructor. The rest read fields by hand in a fixed order that must mirror how the object was
 * written, since a Parcel has no field names and one extra or missing read shifts every later
 * value.
 */
package app.core

import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import com.facebook.share.internal.ShareFeedContent
import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.RangeDateSelector
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.session.PerfSession
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.data.FlowMsg
import com.tencent.mmkv.ParcelableMMKV
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.util.OpenNewsDetailPagerReferrer
import java.util.Locale

class ParcelCreator(val type: Int) : Parcelable.Creator<Any?> {


    /**
     * Returns an array of nulls of the requested length whose element type matches the class
     * createFromParcel builds for the same type. A size of 0 gives an empty array.
     */
    override fun newArray(size: Int): Array<out Any?> {

        return when (type) {

            0 -> arrayOfNulls<AppGroupCreationContent>(size)

            1 -> arrayOfNulls<BadgeState.State>(size)

            2 -> arrayOfNulls<CameraEffectArguments>(size)

            3 -> arrayOfNulls<CameraEffectTextures>(size)

            4 -> arrayOfNulls<Counter?>(size)

            5 -> arrayOfNulls<DateValidatorPointBackward?>(size)

            6 -> arrayOfNulls<DateValidatorPointForward?>(size)

            7 -> arrayOfNulls<FlexboxLayout.LayoutParams?>(size)

            8 -> arrayOfNulls<FlowAdData?>(size)

            9 -> arrayOfNulls<FlowMsg?>(size)

            10 -> arrayOfNulls<GameRequestContent?>(size)

            11 -> arrayOfNulls<ParcelableMMKV>(size)

            12 -> arrayOfNulls<ParcelableSparseBooleanArray?>(size)

            13 -> arrayOfNulls<ParcelableSparseIntArray?>(size)

            14 -> arrayOfNulls<PerfSession?>(size)

            16 -> arrayOfNulls<RangeDateSelector>(size)

            17 -> arrayOfNulls<RemoteMessage?>(size)


            19 -> arrayOfNulls<ShareCameraEffectContent>(size)

            20 -> arrayOfNulls<ShareFeedContent>(size)

            21 -> arrayOfNulls<ShareHashtag>(size)

            22 -> arrayOfNulls<ShareLinkContent>(size)

            23 -> arrayOfNulls<ShareMediaContent>(size)

            24 -> arrayOfNulls<ShareMessengerURLActionButton>(size)

            25 -> arrayOfNulls<SharePhoto?>(size)

            26 -> arrayOfNulls<SharePhotoContent>(size)

            27 -> arrayOfNulls<ShareStoryContent>(size)

            28 -> arrayOfNulls<ShareVideo>(size)

            else -> arrayOfNulls<ShareVideoContent>(size)

        }

    }


    /**
     * Each branch must consume exactly the bytes written for its object, because the caller goes
     * on reading the same parcel from wherever this method leaves off.
     */
    override fun createFromParcel(source: Parcel): Any? {

        return when (type) {

            0 -> AppGroupCreationContent(source)

            // Fields are assigned in read order. The nullable boxed values go through
            // readSerializable so that a written null comes back as null. A serialized value of
            // another class makes the cast throw.
            1 -> BadgeState.State().apply {

                n = source.readInt()

                u = source.readSerializable() as Int?

                v = source.readSerializable() as Int?

                w = source.readSerializable() as Int?

                x = source.readSerializable() as Int?

                y = source.readSerializable() as Int?

                z = source.readSerializable() as Int?

                A = source.readSerializable() as Int?

                B = source.readInt()

                C = source.readString()

                D = source.readInt()

                E = source.readInt()

                F = source.readInt()

                H = source.readString()

                I = source.readString()

                J = source.readInt()

                L = source.readSerializable() as Int?

                N = source.readSerializable() as Int?

                O = source.readSerializable() as Int?

                P = source.readSerializable() as Int?

                Q = source.readSerializable() as Int?

                R = source.readSerializable() as Int?

                S = source.readSerializable() as Int?

                V = source.readSerializable() as Int?

                T = source.readSerializable() as Int?

                U = source.readSerializable() as Int?

                M = source.readSerializable() as Boolean?

                G = source.readSerializable() as Locale?

                W = source.readSerializable() as Boolean?

            }

            2 -> CameraEffectArguments(source)

            3 -> CameraEffectTextures(source)

            4 -> Counter(source)

            // The validator is rebuilt from one long read from the parcel.
            5 -> DateValidatorPointBackward(source.readLong())

            6 -> DateValidatorPointForward(source.readLong())

            // The params start at 0 by 0, and the parcel later overwrites width and height, so the
            // constructor arguments never survive.
            7 -> FlexboxLayout.LayoutParams(0, 0).apply {

                n = source.readInt()

                u = source.readFloat()

                v = source.readFloat()

                w = source.readInt()

                x = source.readFloat()

                y = source.readInt()

                z = source.readInt()

                A = source.readInt()

                B = source.readInt()

                // The flag is stored as a byte: 0 reads as false, and any other value reads as
                // true.
                C = source.readByte().toInt() != 0

                bottomMargin = source.readInt()

                leftMargin = source.readInt()

                rightMargin = source.readInt()

                topMargin = source.readInt()

                height = source.readInt()

                width = source.readInt()

            }

            8 -> FlowAdData(source)

            9 -> FlowMsg(source)

            10 -> GameRequestContent(source)

            // Reads an id string, two ParcelFileDescriptors and a key string, in that order,
            // before checking anything, so the parcel position stays aligned even when the result
            // is null.
            11 -> {

                val mmapID = source.readString()

                val cap = ParcelFileDescriptor.CREATOR.createFromParcel(source)

                val read = ParcelFileDescriptor.CREATOR.createFromParcel(source)

                val cryptKey = source.readString()

                if (cap != null && read != null) {

                    // detachFd hands over the raw descriptor ints, so closing the
                    // ParcelFileDescriptor objects does not close the descriptors now held by
                    // ParcelableMMKV.
                    val capFD = cap.detachFd()

                    val readFD = read.detachFd()

                    ParcelableMMKV(mmapID, capFD, readFD, cryptKey)

                } else {

                    null

                }

            }

            // The layout is a count, then an int array of keys, then a boolean array of values.
            // readIntArray and readBooleanArray throw if the written length differs from the
            // count. Example: a count of 2, keys [3, 7] and values [true, false] give put(3, true)
            // and put(7, false).
            12 -> {

                val size = source.readInt()

                val sparseArray = ParcelableSparseBooleanArray(size)

                val keys = IntArray(size)

                val values = BooleanArray(size)

                source.readIntArray(keys)

                source.readBooleanArray(values)

                for (i in 0 until size) {

                    sparseArray.put(keys[i], values[i])

                }

                sparseArray

            }

            // The same count, keys, values layout as the boolean case, with both arrays read as
            // ints.
            13 -> {

                val size2 = source.readInt()

                val sparseArray2 = ParcelableSparseIntArray(size2)

                val keys2 = IntArray(size2)

                val values2 = IntArray(size2)

                source.readIntArray(keys2)

                source.readIntArray(values2)

                for (i2 in 0 until size2) {

                    sparseArray2.put(keys2[i2], values2[i2])

                }

                sparseArray2

            }

            14 -> PerfSession(source)

            // All four fields are cleared, and then only the first two are read back as nullable
            // Longs through readValue. A written null stays null.
            16 -> RangeDateSelector().apply {

                u = null

                v = null

                w = null

                x = null

                u = source.readValue(Long::class.java.classLoader) as Long?

                v = source.readValue(Long::class.java.classLoader) as Long?

            }

            // Walks the entries until the data position reaches the value returned by
            // SafeParcelReader.u, then passes that value to SafeParcelReader.l after the loop.
            // RemoteMessage gets a null bundle if no matching entry appears, and if one appears
            // twice, the later one wins.
            17 -> {

                val validateObjectHeader = SafeParcelReader.u(source)

                var bundle: Bundle? = null

                while (source.dataPosition() < validateObjectHeader) {

                    val readHeader = source.readInt()

                    // toChar keeps the low 16 bits of the header, so a header such as 0x00100002
                    // still matches the character 2 case.
                    val c = readHeader.toChar()

                    // only field 2 carries the message bundle, everything else is skipped
                    val next: Bundle? = when (c) {

                        '\u0002' -> SafeParcelReader.b(source, readHeader)

                        else -> {

                            SafeParcelReader.t(source, readHeader)

                            // Keeping the previous value means a skipped entry cannot wipe out a
                            // bundle that was already read.
                            bundle

                        }

                    }

                    bundle = next

                }

                SafeParcelReader.l(source, validateObjectHeader)

                RemoteMessage(bundle)

            }

            // The content's own constructor reads first, and then one string and two parcelables
            // follow it in the stream, so this order must match the writer.
            19 -> {

                val content = ShareCameraEffectContent(source)

                content.z = source.readString()

                // The arguments are rebuilt in a fresh builder, whose target is cast to Bundle and
                // receives a copy of the read object's n.
                val argumentsBuilder = AdCallbackAdapter(15)

                val parcelable =
                    source.readParcelable<Parcelable>(CameraEffectArguments::class.java.classLoader) as CameraEffectArguments?

                if (parcelable != null) {

                    (argumentsBuilder.target as Bundle).putAll(parcelable.n)

                }

                // When no arguments were written, the content still gets arguments, built from the
                // empty builder, rather than null.
                content.A = CameraEffectArguments(argumentsBuilder)

                val texturesBuilder = BundleBuilder()

                val parcelable2 =
                    source.readParcelable<Parcelable>(CameraEffectTextures::class.java.classLoader) as CameraEffectTextures?

                if (parcelable2 != null) {

                    texturesBuilder.bundle.putAll(parcelable2.n)

                }

                // Textures follow the same rule: an absent parcelable still yields textures from
                // an empty builder.
                content.B = CameraEffectTextures(texturesBuilder)

                content

            }

            20 -> ShareFeedContent(source)

            21 -> ShareHashtag(source)

            22 -> ShareLinkContent(source)

            23 -> ShareMediaContent(source)

            24 -> ShareMessengerURLActionButton(source)

            25 -> SharePhoto(source)

            26 -> SharePhotoContent(source)

            27 -> ShareStoryContent(source)

            28 -> ShareVideo(source)

            else -> ShareVideoContent(source)

        }

    }

}
