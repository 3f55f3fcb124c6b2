/*
 * Models a word category with an English name, a Chinese name and a word count, and lets it be
 * passed between Android components as a Parcelable. The companion builds the fixed categories
 * from a count, and writeToParcel and CREATOR must write and read enName, chName and count in the
 * same order, or fields end up swapped.
 */
package com.privovio.englishwidget.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.R

/**
 * 類別名稱
 * @param enName 英文名稱
 * @param chName 中文名稱
 * @param count 單字個數
 */
data class Category(val enName: String, val chName: String, var count: Int = 0) : Parcelable {

    companion object {
        fun getNyNote(noteCount: Int, context: Context): Category = Category("my_note", context.getString(R.string.my_notes), noteCount)
        fun getAllNote(noteCount: Int, context: Context): Category = Category("All", context.getString(R.string.all_notes), noteCount)
        /**
         * The TOEIC category has an empty English name and a fixed Chinese name, so unlike the
         * other builders it needs no Context.
         */
        fun getTOEICNote(noteCount: Int): Category = Category("", TOEIC_CHINESE_NAME, noteCount)

        fun newInstance(english: String, chName: String): Category = Category(english, chName)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                // Reads back in writeToParcel's order; the !! throws if the parcel holds a null
                // string.
                return Category(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        const val TOEIC_CHINESE_NAME = "多益常考單字"
    }


    fun updateWordCount(count: Int) {
        this.count = count
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enName)
        parcel.writeString(chName)
        parcel.writeInt(count)
    }
}
