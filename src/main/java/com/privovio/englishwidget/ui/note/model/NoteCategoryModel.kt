/*
 * Carries a category and its words between Android components as a Parcelable. writeToParcel
 * writes the category, then the word count, then each word in list order, and CREATOR reads them
 * back in exactly that sequence.
 */
package com.privovio.englishwidget.ui.note.model

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.word.Word

data class NoteCategoryModel(
    val category: Category,

    val words: List<Word>

):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            parcel.apply {
                category.writeToParcel(this, flags)
                // The count must come before the words, because createFromParcel reads it to know
                // how many Word entries follow; reordering one side without the other misreads the
                // parcel.
                writeInt(words.size)
                words.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NoteCategoryModel> {
        override fun createFromParcel(parcel: Parcel): NoteCategoryModel {
            val category = Category.CREATOR.createFromParcel(parcel)
            val wordsSize = parcel.readInt()
            val wordList = mutableListOf<Word>()
            // A count of 0 skips the loop and yields an empty word list.
            repeat(wordsSize) {
                val word = Word.CREATOR.createFromParcel(parcel)
                wordList.add(word)
            }
            return NoteCategoryModel(category, wordList)
        }

        override fun newArray(size: Int): Array<NoteCategoryModel?> {
            return Array(size) { null }
        }
    }

}
