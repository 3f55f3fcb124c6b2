/*
 * Holds one word as Gson maps it from a response with capitalized keys, turns it into the app's
 * Word with a notebook flag, and lets it pass through an Android Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Adding, removing or reordering
 * a field therefore means changing both places in step, or every later field is read into the
 * wrong slot.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.word.Word
import com.google.gson.annotations.SerializedName

data class ResponseWord(
    @SerializedName("Sequence") val sequence: Int,
    @SerializedName("Text") val text: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Translations") val translations: String,
    @SerializedName("Category") val category: String,
    @SerializedName("ChineseCategory") val chCategory: String,
    @SerializedName("SpeechSoundFile") val ttsUrl: String,
    @SerializedName("Unit") val unit: String?,
    @SerializedName("KK") val kk: String?,
    @SerializedName("EnglishSentences") val englishSentences: List<String>?,
    @SerializedName("MandarinSentences") val mandarinSentences: List<String>?,
    @SerializedName("SupNotes") val supNotes: List<String>?,
    @SerializedName("SentenceSoundFiles") val sentenceSoundFiles: List<String>?
) : Parcelable {
    /**
     * Copies every field by position into Word and adds isInNotebook, which the response itself
     * does not carry, so the argument order must match Word's constructor.
     */
    fun toWord(isInNotebook: Boolean): Word {
        return Word(
            sequence,
            text,
            type,
            translations,
            category,
            chCategory,
            ttsUrl,
            unit,
            kk,
            englishSentences,
            mandarinSentences,
            supNotes,
            sentenceSoundFiles,
            isInNotebook
        )
    }

    /**
     * The seven leading strings are read with !!, so a parcel holding null for any of them throws
     * here. Unit and kk may come back null, and each list comes back as an ArrayList or null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sequence)
        parcel.writeString(text)
        parcel.writeString(type)
        parcel.writeString(translations)
        parcel.writeString(category)
        parcel.writeString(chCategory)
        parcel.writeString(ttsUrl)
        parcel.writeString(unit)
        parcel.writeString(kk)
        // writeStringList marks a null list so that createStringArrayList on the reading side
        // returns null instead of an empty list.
        parcel.writeStringList(englishSentences)
        parcel.writeStringList(mandarinSentences)
        parcel.writeStringList(supNotes)
        parcel.writeStringList(sentenceSoundFiles)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR. ResponseWords also calls
     * createFromParcel on it directly for each nested word.
     */
    companion object CREATOR : Parcelable.Creator<ResponseWord> {
        override fun createFromParcel(parcel: Parcel): ResponseWord {
            return ResponseWord(parcel)
        }

        override fun newArray(size: Int): Array<ResponseWord?> {
            return arrayOfNulls(size)
        }
    }
}
