/*
 * Holds a finished quiz's questions together with its quiz settings and kind, derives score counts
 * from the questions, and writes all of it into a Parcel. writeToParcel writes the question count,
 * then each question, then the quiz model, then the kind, and CREATOR reads them back in exactly
 * that order, so both sides must change together. The kind is a sealed class of singleton objects
 * whose parcel form is one int, so unparceling hands back the same object instance, and kinds can
 * be compared by identity.
 */
package com.privovio.englishwidget.model.quiz

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word

data class QuizResultModel(
    val questions: List<QuestionModel>,
    val quizModel: QuizModel,
    val quizKind:QuizKind
) :
    Parcelable {

    /**
     * Recomputed from questions on every access, giving one word per question in question order.
     */
    val wordList: List<Word>
        get() = questions.map { it.questionWord }


    /**
     * Each subclass carries its own CREATOR because writeParcelable records the concrete class
     * name and readParcelable looks up that class's CREATOR to rebuild it.
     */
    sealed class QuizKind(val id: String) :
        Parcelable {
        object ChToEnChoice : QuizKind("Choice_ToEnglish") {
            @JvmField
            val CREATOR: Parcelable.Creator<ChToEnChoice> = object : Parcelable.Creator<ChToEnChoice> {
                override fun createFromParcel(source: Parcel): ChToEnChoice {
                    // The int written by writeToParcel is read only to keep the parcel position
                    // aligned; its value is ignored and the singleton is returned either way.
                    source.readInt()
                    return ChToEnChoice
                }

                override fun newArray(size: Int): Array<ChToEnChoice?> = arrayOfNulls(size)
            }

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object EnToChChoice : QuizKind("Choice_ToChinese") {
            @JvmField
            val CREATOR: Parcelable.Creator<EnToChChoice> = object : Parcelable.Creator<EnToChChoice> {
                override fun createFromParcel(source: Parcel): EnToChChoice {
                    source.readInt()
                    return EnToChChoice
                }

                override fun newArray(size: Int): Array<EnToChChoice?> = arrayOfNulls(size)
            }

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object Listener : QuizKind("Choice_Listening") {
            @JvmField
            val CREATOR: Parcelable.Creator<Listener> = object : Parcelable.Creator<Listener> {
                override fun createFromParcel(source: Parcel): Listener {
                    source.readInt()
                    return Listener
                }

                override fun newArray(size: Int): Array<Listener?> = arrayOfNulls(size)
            }

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object Spelling : QuizKind("Spelling") {
            @JvmField
            val CREATOR: Parcelable.Creator<Spelling> = object : Parcelable.Creator<Spelling> {
                override fun createFromParcel(source: Parcel): Spelling {
                    source.readInt()
                    return Spelling
                }

                override fun newArray(size: Int): Array<Spelling?> = arrayOfNulls(size)
            }

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Names the jump level test uses for the same kinds: a listening question answered in
         * Chinese is Listener, and both leak (fill in the letters) kinds are Spelling.
         */
        companion object {
            val ListenToCh: QuizKind get() = Listener
            val EnLeak: QuizKind get() = Spelling
            val EnLeakFull: QuizKind get() = Spelling
        }
    }

    /**
     * An empty question list gives 0.
     */
    fun getCorrectCount(): Int = questions.filter { it.isAnswerCorrectAsBoolean() }.size
    fun getTotalCount(): Int = questions.size

    /**
     * The JVM name is changed because this property's default getter would be getCorrectCount,
     * clashing with the function of that name above.
     */
    @get:JvmName("correctCountValue")
    val correctCount: Int get() = getCorrectCount()

    @get:JvmName("totalCountValue")
    val totalCount: Int get() = getTotalCount()
    /**
     * True when every question is correct, e.g. 5 of 5; 3 of 5 gives false, and an empty list
     * gives true since 0 equals 0.
     */
    fun isFullScore(): Boolean = getCorrectCount() == getTotalCount()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizResultModel> = object : Parcelable.Creator<QuizResultModel> {
            override fun createFromParcel(source: Parcel): QuizResultModel {
                // The count comes first so the reader knows how many question entries follow
                // before the quiz model starts.
                val questionModelSize = source.readInt()
                val questionModels = mutableListOf<QuestionModel>()
                repeat(questionModelSize){
                    // Questions are read straight through the CREATOR with no class name, matching
                    // writeToParcel, which calls each question's writeToParcel directly.
                    val questionModel = QuestionModel.CREATOR.createFromParcel(source)
                    questionModels.add(questionModel)
                }
                val quizModel = QuizModel.CREATOR.createFromParcel(source)
                // If the parcel holds null for the kind, the !! below throws instead of building a
                // result without a kind.
                val quizKind = source.readParcelable<QuizKind>(QuizResultModel::class.java.classLoader)
                return QuizResultModel(questionModels, quizModel, quizKind!!)
            }

            override fun newArray(size: Int): Array<QuizResultModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(questions.size)
        questions.forEach { it.writeToParcel(parcel, flags) }
        quizModel.writeToParcel(parcel, flags)
        // writeParcelable puts the kind's class name ahead of its own int, which is what lets
        // readParcelable choose the matching object's CREATOR.
        parcel.writeParcelable(quizKind, flags)
    }
}
