/*
 * Holds one quiz item from the service, an exam type plus a word, and turns it into a
 * LevelTestQuizWord. Gson fills the fields from the examType and word JSON keys, and Parcelize
 * generates the Parcelable code so the item can travel in a Bundle or Intent. The conversion
 * builds a new Word that copies the listed fields and sets only isInNotebook from the caller.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.word.LevelTestQuizWord
import com.privovio.englishwidget.model.word.Word
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 服務題庫回傳格式
 *
 * @property examType Int 題庫類型
 * @property word Word 題目
 */
@Parcelize
data class ResponseLevelTestQuizWord(
    @SerializedName("examType")
    val examType: Int,
    @SerializedName("word")
    val word: Word
) : Parcelable {

    /**
     * Response word -> Jump word
     *
     * @param examType Int 題目類別
     * @param isInNotebook Boolean 是否有加入筆記本
     * @return LevelTestQuizWord
     */
    fun toJumpLevelWord(examType:Int,isInNotebook: Boolean): LevelTestQuizWord {
        // The examType parameter shadows the property of the same name, so the caller's value is
        // used, not the one from the response.
        return LevelTestQuizWord(
            examType = examType,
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
                isInNotebook = isInNotebook
            )
        )
    }
}
