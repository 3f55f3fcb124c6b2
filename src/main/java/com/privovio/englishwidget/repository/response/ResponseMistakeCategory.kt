/*
 * Holds one mistake category name with its ratio and parcels them as a string followed by a
 * double, the same order the Parcel constructor reads back.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable

data class ResponseMistakeCategory (
    val chineseCategory: String,
    val ratio: Double
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order, and a null string in the parcel throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(chineseCategory)
            writeDouble(ratio)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResponseMistakeCategory> {
        override fun createFromParcel(dest: Parcel): ResponseMistakeCategory {
            return ResponseMistakeCategory(dest)
        }

        override fun newArray(size: Int): Array<ResponseMistakeCategory?> {
            return arrayOfNulls(size)
        }
    }


}
