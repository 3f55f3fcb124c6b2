/*
 * Holds one quiz question and its candidate answers, with Gson JSON field names, and sends it
 * between Android components as a Parcelable. writeToParcel writes the plain fields, the nested
 * Word, a count-prefixed list of Answer records and the nullable values. CREATOR reads them back
 * in exactly the same order, so a field added or moved on one side must change on the other at the
 * same position. Correctness is stored as an Int and converted to Boolean by the helper methods.
 */
package com.privovio.englishwidget.model.test

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.word.Word
import com.google.gson.annotations.SerializedName

data class QuestionModel(
    @SerializedName("position")
    val position: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("questionWord")
    val questionWord: Word,
    @SerializedName("answer")
    val answer: List<Answer>,
    @SerializedName("isAnswerCorrect")
    val isAnswerCorrect: Int = 0,
    @SerializedName("answerCostTime")
    val answerCostTime: Long = 0,
    @SerializedName("questionWordText")
    val questionWordText: String = "",
    @SerializedName("isEnToCh")
    val isEnToCh: Boolean? = null,
    @SerializedName("sourceWordCount")
    val sourceWordCount: Int = 0
) : Parcelable {

    /**
     * Only the value 1 reads as correct, so 0 or any other stored number gives false.
     */
    fun isAnswerCorrectAsBoolean(): Boolean {
        return isAnswerCorrect == 1
    }

    /**
     * The JvmName gives this function its own JVM name, because the getter for the Int property
     * isAnswerCorrect already has the JVM name isAnswerCorrect() with no parameters.
     */
    @JvmName("isAnswerCorrectBoolean")
    fun isAnswerCorrect(): Boolean = isAnswerCorrectAsBoolean()

    /**
     * This is the inverse of isAnswerCorrectAsBoolean and gives the 1/0 form the isAnswerCorrect
     * field stores. It neither reads nor changes this instance.
     */
    fun getCorrectMapping(isCorrect: Boolean): Int {
        return if (isCorrect) 1 else 0
    }

    data class Answer(
        @SerializedName("description")
        val description: String,
        @SerializedName("isAnswer")
        val isAnswer: Boolean,
        @SerializedName("answerState")
        val answerState: AnswerState = AnswerState.UNSELECTED,
        @SerializedName("descriptionId")
        val descriptionId: Int? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
                // Fields are read in the order writeToParcel writes them. AnswerState.valueOf
                // throws IllegalArgumentException if the stored name matches no constant.
                override fun createFromParcel(parcel: Parcel) = Answer(
                    description = parcel.readString()!!,
                    isAnswer = parcel.readInt() != 0,
                    answerState = AnswerState.valueOf(parcel.readString()!!),
                    descriptionId = if (parcel.readInt() != 0) parcel.readInt() else null
                )

                override fun newArray(size: Int) = arrayOfNulls<Answer>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(description)
            writeInt(if (isAnswer) 1 else 0)
            writeString(answerState.name)
            // A presence flag precedes the value; null writes only the flag
            if (descriptionId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(descriptionId)
            }
        }
    }

    enum class AnswerState {
        UNSELECTED,
        CORRECT,
        SELECTED_ERROR,
        SELECTED_CORRECT,
        UNSELECTED_I_DO_NOT_KNOWN,
        SELECTED_I_DO_NOT_KNOWN
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionModel> = object : Parcelable.Creator<QuestionModel> {
            override fun createFromParcel(parcel: Parcel) = QuestionModel(
                position = parcel.readInt(),
                size = parcel.readInt(),
                questionWord = Word.CREATOR.createFromParcel(parcel),
                answer = mutableListOf<Answer>().apply {
                    // The count written before the answers sets how many Answer records are read;
                    // a count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(Answer.CREATOR.createFromParcel(parcel))
                    }
                },
                isAnswerCorrect = parcel.readInt(),
                answerCostTime = parcel.readLong(),
                questionWordText = parcel.readString()!!,
                isEnToCh = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                sourceWordCount = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<QuestionModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(position)
        writeInt(size)
        // The Word is written inline without a class name, which is why the reader calls
        // Word.CREATOR directly.
        questionWord.writeToParcel(this, flags)
        writeInt(answer.size)
        answer.forEach { it.writeToParcel(this, flags) }
        writeInt(isAnswerCorrect)
        writeLong(answerCostTime)
        writeString(questionWordText)
        // A presence flag precedes the value; null writes only the flag
        if (isEnToCh == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isEnToCh) 1 else 0)
        }
        writeInt(sourceWordCount)
    }
}
