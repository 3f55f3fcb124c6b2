/*
 * Holds one vocabulary entry, filled from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. Parcel support is written by hand: writeToParcel and
 * the CREATOR's createFromParcel must handle the same fields in the same order, so adding or
 * reordering a property means changing both. isInNotebook is the only mutable property, and
 * examType defaults to an ExamType built from QuizKind.EnToChChoice's id.
 */
package com.privovio.englishwidget.model.word

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.repository.request.FavoriteWordId
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Word(
  @SerializedName("Sequence")
  val sequence: Int,

  @SerializedName("Text")
  val text: String,

  @SerializedName("Type")
  val type: String,

  @SerializedName("Translations")
  val translations: String,

  @SerializedName("Category")
  val category: String,

  @SerializedName("ChineseCategory")
  val chCategory: String,

  @SerializedName("SpeechSoundFile")
  val ttsUrl: String,

  @SerializedName("Unit")
  val unit: String?,

  @SerializedName("KK")
  val kk: String?,

  @SerializedName("EnglishSentences")
  val englishSentences: List<String>?,

  @SerializedName("MandarinSentences")
  val mandarinSentences: List<String>?,

  @SerializedName("SupNotes")
  val supNotes: List<String>?,

  @SerializedName("SentenceSoundFiles")
  val sentenceSoundFiles: List<String>?,

  var isInNotebook: Boolean,

  val examType: ExamType = ExamType(QuizResultModel.QuizKind.EnToChChoice.id)
) : Parcelable {

  /**
   * Wraps only this word's sequence in a one-element list, so sequence 42 gives
   * FavoriteWordId([42]).
   */
  fun toFavoriteWordId() = FavoriteWordId(listOf(sequence))

  companion object {

    // @JvmField exposes CREATOR as a static Java field, which is the form Android looks up when it
    // unparcels a Word.
    @JvmField
    val CREATOR: Parcelable.Creator<Word> = object : Parcelable.Creator<Word> {

      override fun createFromParcel(parcel: Parcel): Word {
        // Reads the fields in writeToParcel's order. The !! on the first six strings relies on
        // those values having been written non-null. A list written as null comes back null, and
        // any nonzero int becomes true.
        return Word(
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
          parcel.createStringArrayList(),
          parcel.readInt() != 0,
          parcelableCreator<ExamType>().createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<Word?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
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
    parcel.writeStringList(englishSentences)
    parcel.writeStringList(mandarinSentences)
    parcel.writeStringList(supNotes)
    parcel.writeStringList(sentenceSoundFiles)
    parcel.writeInt(if (isInNotebook) 1 else 0)
    // ExamType writes itself inline, without a class name, which matches the direct
    // parcelableCreator read in createFromParcel.
    examType.writeToParcel(parcel, flags)
  }
}
