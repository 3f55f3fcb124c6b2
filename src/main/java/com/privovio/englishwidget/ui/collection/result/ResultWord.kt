/*
 * Holds a word as shown in a collection result, plus whether the answer to it was correct, and
 * turns it back into a plain Word.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.model.word.Word

/**
 * The nullable fields may be absent for a word, and toWord passes them on unchanged, nulls
 * included.
 */
data class ResultWord(
    val sequence: Int,
    val text: String,
    val type: String,
    val translations: String,
    val category: String,
    val chCategory: String,
    val ttsUrl: String,
    val unit: String?,
    val kk: String?,
    val englishSentences: List<String>?,
    val mandarinSentences: List<String>?,
    val supNotes: List<String>?,
    val sentenceSoundFiles: List<String>?,
    val isInNotebook: Boolean,
    val isAnswerCorrect: Boolean
) {
    /**
     * Passes every field by name except isAnswerCorrect, so the resulting Word carries no
     * correctness flag.
     */
    fun toWord(): Word {
        return Word(
            sequence = sequence,
            text = text,
            type = type,
            translations = translations,
            category = category,
            chCategory = chCategory,
            ttsUrl = ttsUrl,
            unit = unit,
            kk = kk,
            englishSentences = englishSentences,
            mandarinSentences = mandarinSentences,
            supNotes = supNotes,
            sentenceSoundFiles = sentenceSoundFiles,
            isInNotebook = isInNotebook
        )
    }
}
