/*
 * Parcelable multi-test entry, read by Gson from keys testType and word, that rebuilds its word
 * with a caller-given notebook flag and an exam kind id derived from the numeric code.
 */
package com.privovio.englishwidget.model.word

import android.os.Parcelable
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiTestQuizWord(
    @SerializedName("testType")
    val examType: Int, // 0 英翻中選擇 1 中翻英選擇 2 聽力 其他 拼寫
    @SerializedName("word")
    val word: Word
) : Parcelable {
    /**
     * Copies every content field of the wrapped word; codes 0, 1 and 2 map to their kind's id, and
     * any other code, such as 3 or -1, becomes the Spelling id.
     */
    fun toWord(isInNotebook: Boolean): Word {
        return Word(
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
            isInNotebook = isInNotebook,
            examType = ExamType(
                when (examType) {
                    0 -> QuizKind.EnToChChoice.id
                    1 -> QuizKind.ChToEnChoice.id
                    2 -> QuizKind.Listener.id
                    else -> QuizKind.Spelling.id
                }
            )
        )
    }
}
