/*
 * Parcelable level-test entry, read by Gson from keys examType and word, that converts its numeric
 * exam code into a QuizWord carrying a QuizKind and a rebuilt word tagged with that kind's id.
 */
package com.privovio.englishwidget.model.word

import android.os.Parcelable
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelTestQuizWord(
    @SerializedName("examType")
    val examType: Int, // 0 英翻中選擇 1 中翻英選擇 2 聽力 3 拼寫
    @SerializedName("word")
    val word: Word
) : Parcelable {
    /**
     * Codes 0, 1 and 2 map to their own kinds; any other value, negative ones included, falls to
     * Spelling, so code 5 yields a Spelling quiz.
     */
    fun toQuizWord(): QuizWord {
        val quizKind = when (examType) {
            0 -> QuizKind.EnToChChoice
            1 -> QuizKind.ChToEnChoice
            2 -> QuizKind.Listener
            else -> QuizKind.Spelling
        }

        // The new word copies every content field but always has isInNotebook false and examType
        // set to the id of the kind chosen above.
        return QuizWord(
            examType = quizKind,
            word = Word(
                sequence = word.sequence,
                text = word.text,
                type = word.type,
                translations = word.translations,
                category = word.category,
                chCategory = word.chCategory,
                ttsUrl = word.ttsUrl,
                unit = word.unit,
                kk = word.kk,
                englishSentences = word.englishSentences,
                mandarinSentences = word.mandarinSentences,
                supNotes = word.supNotes,
                sentenceSoundFiles = word.sentenceSoundFiles,
                isInNotebook = false,
                examType = ExamType(
                    when (examType) {
                        0 -> QuizKind.EnToChChoice.id
                        1 -> QuizKind.ChToEnChoice.id
                        2 -> QuizKind.Listener.id
                        else -> QuizKind.Spelling.id
                    }
                )
            )
        )
    }
}
