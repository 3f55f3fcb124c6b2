/*
 * Describes a computer-controlled rival by name, answer time, correct rate, picture, level and
 * frame. It is made Parcelable by hand so it can travel between Android components.
 */
package com.privovio.englishwidget.model.fight

import android.os.Parcel
import android.os.Parcelable

data class FightAIModel (
    val dummyName: String,
    val averageAnswerTime: Double,
    val correctRate: Double,
    val profilePicture: String,
    val rivalLevel: Int = 0,
    val avatarFrame: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FightAIModel> = object : Parcelable.Creator<FightAIModel> {
            override fun createFromParcel(parcel: Parcel) = FightAIModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FightAIModel?>(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing either order
     * shifts every later value. A null dummyName or profilePicture throws
     * IllegalArgumentException, but avatarFrame is taken as read and may be null.
     */
    private constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString(), { "Parcel data is null" }),
        requireNotNull(parcel.readDouble(),{ "Parcel data is null" }),
        requireNotNull(parcel.readDouble(),{ "Parcel data is null" }),
        requireNotNull(parcel.readString(), { "Parcel data is null" }),
        requireNotNull(parcel.readInt(), { "Parcel data is null" }),
        parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(dummyName)
        writeDouble(averageAnswerTime)
        writeDouble(correctRate)
        writeString(profilePicture)
        writeInt(rivalLevel)
        // Written last, so the constructor reads it last. A null frame is written and read back as
        // null.
        writeString(avatarFrame)
    }
}
