/*
 * Holds an avatar frame's data and lets it pass between Android components as a Parcelable.
 * writeToParcel writes six fields and the Parcel constructor reads them back in the same order, so
 * both must change together.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable

data class ResponseMissionAvatarFrame(
    val id: String,
    val description: String,
    val imageUrl: String,
    val isAccepted: Boolean,
    val isUsing: Boolean,
    val displayName: String = ""
) : Parcelable {
    /**
     * Booleans travel as ints, where any nonzero value means true. The !! makes a null string read
     * from the parcel throw instead of building a frame.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isAccepted) 1 else 0)
        parcel.writeInt(if (isUsing) 1 else 0)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResponseMissionAvatarFrame> {
        override fun createFromParcel(parcel: Parcel): ResponseMissionAvatarFrame {
            return ResponseMissionAvatarFrame(parcel)
        }

        override fun newArray(size: Int): Array<ResponseMissionAvatarFrame?> {
            return arrayOfNulls(size)
        }
    }
}
