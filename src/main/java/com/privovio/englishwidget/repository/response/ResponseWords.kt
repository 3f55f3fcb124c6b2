/*
 * Groups the words of one category, with its Chinese name, as Gson maps them. It parcels them by
 * writing the two names, then a word count, then each word's fields inline. The reading
 * constructor relies on that same order and count.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseWords(
    @SerializedName("Category") val category: String,
    @SerializedName("ChineseCategory") val chCategory: String,
    @SerializedName("Words") val words: List<ResponseWord>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // words are written as a count followed by each word's own fields
        List(parcel.readInt()) { ResponseWord.createFromParcel(parcel) }
    ) {
    }

    /**
     * The count written before the words lets the constructor build a list of exactly that size.
     * An empty list writes 0 and reads back as an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(chCategory)
        parcel.writeInt(words.size)
        words.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseWords> {
        override fun createFromParcel(parcel: Parcel): ResponseWords {
            return ResponseWords(parcel)
        }

        override fun newArray(size: Int): Array<ResponseWords?> {
            return arrayOfNulls(size)
        }
    }
}
