/*
 * Carries a name and an image URL, and makes them Parcelable by hand so they can be passed between
 * Android components. The write path and the read path use the same field order.
 */
package com.privovio.englishwidget.model.collection

import android.os.Parcel
import android.os.Parcelable

data class CompleteModel(
    val name: String,
    val imageUrl: String,

    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompleteModel> = object : Parcelable.Creator<CompleteModel> {
            override fun createFromParcel(parcel: Parcel) = CompleteModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CompleteModel?>(size)
        }
    }
    /**
     * Reads the strings in the order writeToParcel writes them. A null for either one throws
     * IllegalArgumentException.
     */
    private constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString(), { "Parcel data is null" }),
        requireNotNull(parcel.readString(), { "Parcel data is null" })
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {

        writeString(name)
        writeString(imageUrl)
    }
}
