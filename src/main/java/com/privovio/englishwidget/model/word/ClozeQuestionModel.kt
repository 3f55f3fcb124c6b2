/*
 * Describes one cloze question: its position, a nullable quiz, the answer options and an int-coded
 * correctness value. It is mapped to JSON by Gson through SerializedName keys and to a Parcel by
 * hand-written code. correctMapping treats 1 as correct. The isAnswerCorrect property,
 * isAnswerCorrectAsBoolean and the isAnswerCorrect() function all read it, and getCorrectMapping
 * converts a Boolean into that code. The Parcel order is position, a quiz flag and the quiz, the
 * answer count and each answer, then correctMapping, and CREATOR reads them back in the same
 * order.
 */
package com.privovio.englishwidget.model.word

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "isAnswerCorrect" fills the Int field correctMapping, not a Boolean.
 */
data class ClozeQuestionModel(
    @SerializedName("position")
    val position: Int,
    @SerializedName("question")
    val question: ClozeTestQuizModel.ClozeTestQuiz?,
    @SerializedName("answer")
    val answer: List<ClozeQuizAnswer>,
    @SerializedName("isAnswerCorrect")
    val correctMapping: Int = 0
) : Parcelable {

    val isAnswerCorrect: Boolean get() = isAnswerCorrectAsBoolean()

    data class ClozeQuizAnswer(
        @SerializedName("text")
        val text: String = "",
        @SerializedName("explanation")
        val explanation: String = "",
        @SerializedName("optionId")
        var optionId: String = "",
        @SerializedName("isAnswer")
        val isAnswer: Boolean = false,
        @SerializedName("answerState")
        var answerState: AnswerState = AnswerState.UNSELECTED
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(explanation)
            parcel.writeString(optionId)
            parcel.writeInt(if (isAnswer) 1 else 0)
            // answerState is stored by its enum name and restored with valueOf, so renaming a
            // constant makes valueOf throw IllegalArgumentException for the old name.
            parcel.writeString(answerState.name)
        }

        companion object CREATOR : Parcelable.Creator<ClozeQuizAnswer> {
            /**
             * All three strings are asserted non-null with !!, which holds because the writer only
             * writes non-null String fields.
             */
            override fun createFromParcel(parcel: Parcel): ClozeQuizAnswer {
                return ClozeQuizAnswer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    AnswerState.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ClozeQuizAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }

    //選項狀態
    enum class AnswerState {
        //未作答 or 重試作答
        UNSELECTED,

        //作答正確
        CORRECT,

        //所選答案錯誤
        SELECTED_ERROR,

        //所選答案正確
        SELECTED_CORRECT,

        //未作答 or 重試作答  => 不太清楚
        UNSELECTED_I_DO_NOT_KNOWN,

        //所選答案為不知道
        SELECTED_I_DO_NOT_KNOWN
    }

    /**
     * Only 1 counts as correct; 0, 2 or -1 all give false.
     */
    fun isAnswerCorrectAsBoolean(): Boolean = correctMapping == 1

    /**
     * The Boolean property isAnswerCorrect already compiles to a JVM getter named
     * isAnswerCorrect(), so this function needs a different JVM name to avoid a declaration clash.
     */
    @JvmName("isAnswerCorrectBoolean")
    fun isAnswerCorrect(): Boolean = isAnswerCorrectAsBoolean()

    /**
     * Maps true to 1 and false to 0, the coding that isAnswerCorrectAsBoolean reads back. It
     * returns the value and leaves this object unchanged.
     */
    fun getCorrectMapping(isCorrect: Boolean): Int = if (isCorrect) {
        1
    }else {
        0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // Writes a presence flag before the quiz's own parcel data, so the reader knows whether to
        // call the quiz CREATOR.
        if (question == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            question.writeToParcel(parcel, flags)
        }
        // The size goes before the items so the reader knows how many answers to read.
        parcel.writeInt(answer.size)
        for (item in answer) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(correctMapping)
    }

    companion object CREATOR : Parcelable.Creator<ClozeQuestionModel> {
        override fun createFromParcel(parcel: Parcel): ClozeQuestionModel {
            return ClozeQuestionModel(
                parcel.readInt(),
                if (parcel.readInt() == 0) { null } else { ClozeTestQuizModel.ClozeTestQuiz.CREATOR.createFromParcel(parcel) },
                mutableListOf<ClozeQuizAnswer>().apply {
                    // Reads the count and then that many answers, appending each one to the list
                    // in order.
                    repeat(parcel.readInt()) {
                        ClozeQuizAnswer.createFromParcel(parcel).run(this::add)
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ClozeQuestionModel?> {
            return arrayOfNulls(size)
        }
    }
}
