/*
 * Holds a list of cloze quiz questions, each with its answer options, and writes that whole tree
 * into an Android Parcel by hand. Gson reads the question list from the "questions" key. The outer
 * writeToParcel writes a question count and then hands off to each question, which writes its own
 * fields and then hands off to each option. Each CREATOR reads the values back in exactly that
 * order. The Parcel carries no field names, so any change to a writer's field order must be
 * matched in the paired createFromParcel.
 */
package com.privovio.englishwidget.model.word

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClozeTestQuizModel(
    @SerializedName("questions")
    val questions: List<ClozeTestQuiz>
) : Parcelable {
    /**
     * One question in the quiz. The defaults for sequence and questionType apply only when a
     * Kotlin caller leaves them out of the constructor.
     */
    data class ClozeTestQuiz(
        val id: Int,
        val sequence: Int = 0,
        val text: String,
        val translation: String,
        val options: List<ClozeOptions>,
        val correctOption: String,
        val questionType: String = "VOCABULARY_QUESTION"
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClozeTestQuiz> = object : Parcelable.Creator<ClozeTestQuiz> {
                override fun createFromParcel(inParcel: Parcel): ClozeTestQuiz {
                    val id = inParcel.readInt()
                    val sequence = inParcel.readInt()
                    // The !! throws a NullPointerException if the parcel holds a null here. A
                    // matching writeToParcel always writes the non-null property, so that case
                    // does not arise.
                    val text = inParcel.readString()!!
                    val translation = inParcel.readString()!!
                    // Options were written as a count followed by each option inline, so this
                    // count says how many option records to read. For example, 3 means three
                    // rounds of text, explanation and detailedExplanation before correctOption is
                    // read.
                    val size = inParcel.readInt()
                    val options = mutableListOf<ClozeOptions>()
                    repeat(size) {
                        // The nested CREATOR is called directly, so no class name is stored in the
                        // parcel and the option fields follow one another flat.
                        options.add(ClozeOptions.CREATOR.createFromParcel(inParcel))
                    }
                    val correctOption = inParcel.readString()!!
                    val questionType = inParcel.readString()!!

                    return ClozeTestQuiz(
                        id = id,
                        sequence = sequence,
                        text = text,
                        translation = translation,
                        options = options,
                        correctOption = correctOption,
                        questionType = questionType
                    )
                }

                override fun newArray(size: Int): Array<ClozeTestQuiz?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match createFromParcel: id, sequence, text, translation, option
         * count, each option, correctOption, questionType.
         */
        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeInt(id)
            dest.writeInt(sequence)
            dest.writeString(text)
            dest.writeString(translation)
            dest.writeInt(options.size)
            for (option in options) {
                option.writeToParcel(dest, flag)
            }
            dest.writeString(correctOption)
            dest.writeString(questionType)
        }
    }

    data class ClozeOptions(
        val text: String,
        val explanation: String,
        val detailedExplanation: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClozeOptions> = object : Parcelable.Creator<ClozeOptions> {
                // Reads the three strings in the same order that writeToParcel writes them.
                override fun createFromParcel(inParcel: Parcel): ClozeOptions {
                    val text = inParcel.readString()!!
                    val explanation = inParcel.readString()!!
                    val detailedExplanation = inParcel.readString()!!

                    return ClozeOptions(
                        text = text,
                        explanation = explanation,
                        detailedExplanation = detailedExplanation
                    )
                }

                override fun newArray(size: Int): Array<ClozeOptions?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeString(text)
            dest.writeString(explanation)
            dest.writeString(detailedExplanation)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClozeTestQuizModel> = object : Parcelable.Creator<ClozeTestQuizModel> {
            override fun createFromParcel(inParcel: Parcel): ClozeTestQuizModel {
                // A stored count of zero gives a model with an empty question list.
                val questions = mutableListOf<ClozeTestQuiz>()
                val size = inParcel.readInt()
                repeat(size) {
                    questions.add(ClozeTestQuiz.CREATOR.createFromParcel(inParcel))
                }
                return ClozeTestQuizModel(
                    questions = questions
                )
            }

            override fun newArray(size: Int): Array<ClozeTestQuizModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the count first so the CREATOR knows how many questions follow; an empty list writes
     * only 0.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(questions.size)
        for (question in questions) {
            question.writeToParcel(dest, flag)
        }
    }
}
