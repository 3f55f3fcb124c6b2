/*
 * Wraps a word and its test type from the server and can convert itself into the app's quiz model.
 * When parceled, it writes the int before the word's own fields.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.word.MultiTestQuizWord
import com.privovio.englishwidget.model.word.Word
import com.google.gson.annotations.SerializedName

data class ResponseMultiTestQuizWord(
    @SerializedName("testType")
    val examType: Int,
    @SerializedName("word")
    val word: Word,
) : Parcelable {

    /**
     * Reads examType first, then lets Word's creator read the rest, mirroring writeToParcel's
     * order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Word.CREATOR.createFromParcel(parcel),
    )

    /**
     * Builds a new Word from the stored word's fields with isInNotebook as the last argument, and
     * uses the passed examType rather than the stored one.
     */
    fun toMultiTestWord(examType: Int, isInNotebook: Boolean): MultiTestQuizWord {
        return MultiTestQuizWord(
            examType,
            Word(
                word.sequence,
                word.text,
                word.type,
                word.translations,
                word.category,
                word.chCategory,
                word.ttsUrl,
                word.unit,
                word.kk,
                word.englishSentences,
                word.mandarinSentences,
                word.supNotes,
                word.sentenceSoundFiles,
                isInNotebook
            ),
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(examType)
        // Word writes its own fields, so its format must match what Word.CREATOR reads.
        word.writeToParcel(parcel, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseMultiTestQuizWord> {
        override fun createFromParcel(parcel: Parcel): ResponseMultiTestQuizWord {
            return ResponseMultiTestQuizWord(parcel)
        }

        override fun newArray(size: Int): Array<ResponseMultiTestQuizWord?> {
            return arrayOfNulls(size)
        }
    }

}
