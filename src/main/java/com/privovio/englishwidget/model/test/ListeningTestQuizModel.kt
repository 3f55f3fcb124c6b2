/*
 * Holds one listening test as Gson reads it from the JSON keys named in @SerializedName, and lets
 * it pass through Android Parcels: a test has an id and questions, each question has one audio
 * clip and a list of options, and each answer is kept in a separate mutable record. Each
 * writeToParcel writes its fields in a fixed order, and the matching createFromParcel reads them
 * back in that same order. Lists are stored as a count followed by each element written inline by
 * its own writer. Parents call child writers and child CREATORs directly, so the whole tree shares
 * one running parcel position.
 */
package com.privovio.englishwidget.model.test

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListeningTestQuizModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("questions")
    val questions: List<ListeningQuiz>
) : Parcelable {

    /**
     * 一題單元測驗
     */
    data class ListeningQuiz(
        @SerializedName("id")
        val id: String,
        @SerializedName("audio")
        val audio: ListeningQuizAudio,
        @SerializedName("options")
        val options: List<ListeningQuizOptions>
    ) : Parcelable {
        override fun toString(): String {
            return "id: $id, audio: $audio, options: $options"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the id, then the audio's url and duration inline with no type or null marker,
         * then the option count and each option. createFromParcel below must read in exactly this
         * order. For two options the tail is 2, id1, text1, id2, text2.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            this.audio.writeToParcel(parcel, flags)
            parcel.writeInt(options.size)
            options.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListeningQuiz> = object : Parcelable.Creator<ListeningQuiz> {
                override fun createFromParcel(parcel: Parcel): ListeningQuiz {
                    // The !! throws NullPointerException if this slot holds a null string rather
                    // than the id written above.
                    val id = parcel.readString()!!
                    // Audio is read through its CREATOR directly because writeToParcel stored its
                    // fields inline rather than through writeParcelable.
                    val audio = ListeningQuizAudio.CREATOR.createFromParcel(parcel)
                    // The count written first decides how many options follow, and a count of zero
                    // gives an empty list.
                    val optionSize = parcel.readInt()
                    val options = mutableListOf<ListeningQuizOptions>()
                    repeat(optionSize) {
                        options.add(ListeningQuizOptions.CREATOR.createFromParcel(parcel))
                    }
                    return ListeningQuiz(id, audio, options)
                }

                override fun newArray(size: Int): Array<ListeningQuiz?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * 每題單元測驗裡會有一段音訊
     */
    data class ListeningQuizAudio(
        @SerializedName("url")
        val url: String,
        @SerializedName("durationMs")
        val duration: Long
    ) : Parcelable {
        override fun toString(): String {
            return "url: $url, durationMs: $duration"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeLong(duration)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListeningQuizAudio> = object : Parcelable.Creator<ListeningQuizAudio> {
                override fun createFromParcel(parcel: Parcel): ListeningQuizAudio {
                    // Named arguments are still evaluated in the order they are written, so url is
                    // read before duration, matching writeToParcel.
                    return ListeningQuizAudio(
                        url = parcel.readString()!!,
                        duration = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<ListeningQuizAudio?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ListeningQuizOptions(
        @SerializedName("id")
        val id: Int,
        @SerializedName("text")
        val text: String
    ) : Parcelable {
        override fun toString(): String {
            return "id: $id, text: $text"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListeningQuizOptions> = object : Parcelable.Creator<ListeningQuizOptions> {
                override fun createFromParcel(parcel: Parcel): ListeningQuizOptions {
                    return ListeningQuizOptions(
                        id = parcel.readInt(),
                        text = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ListeningQuizOptions?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Zero means this object puts no file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id, then the question count, then each question, which in turn writes its own
     * audio and options nested inside this stream.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(questions.size)
        questions.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * Prints only the question list and leaves out the id.
     */
    override fun toString(): String {
        return "$questions"
    }

    companion object CREATOR : Parcelable.Creator<ListeningTestQuizModel> {
        override fun createFromParcel(parcel: Parcel): ListeningTestQuizModel {
            val id = parcel.readInt()
            val questionSize = parcel.readInt()
            val questions = mutableListOf<ListeningQuiz>()
            repeat(questionSize) {
                questions.add(ListeningQuiz.CREATOR.createFromParcel(parcel))
            }
            return ListeningTestQuizModel(id, questions)
        }

        override fun newArray(size: Int): Array<ListeningTestQuizModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 每題單元測驗的答案
     */
    data class ListeningQuizAnswer(
        @SerializedName("questionId")
        val questionId: String = "",
        @SerializedName("optionId")
        var optionId: Int = -1,
        @SerializedName("answerState")
        var answerState: AnswerState = AnswerState.UNSELECTED
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * optionId and answerState are var, so callers can update an answer in place, and the
         * defaults build a record with an empty question id, option -1 and UNSELECTED. The state
         * is stored by its enum name, so valueOf in createFromParcel needs the same constant
         * names, and an unknown name makes it throw IllegalArgumentException.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(questionId)
            parcel.writeInt(optionId)
            parcel.writeString(answerState.name)
        }

        override fun toString(): String {
            return "ListeningQuizAnswer(questionId=$questionId, optionId=$optionId, answerState=$answerState)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListeningQuizAnswer> = object : Parcelable.Creator<ListeningQuizAnswer> {
                override fun createFromParcel(parcel: Parcel): ListeningQuizAnswer {
                    return ListeningQuizAnswer(
                        questionId = parcel.readString()!!,
                        optionId = parcel.readInt(),
                        answerState = AnswerState.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<ListeningQuizAnswer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Parcels record these constants by name, so renaming one breaks reading of answers written
     * under the old name.
     */
    enum class AnswerState {
        UNSELECTED, SELECTED
    }
}
