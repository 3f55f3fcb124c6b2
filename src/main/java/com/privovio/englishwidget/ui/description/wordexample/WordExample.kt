package com.privovio.englishwidget.ui.description.wordexample

/**
 * Word Example
 *
 * @property englishSentences 英文例句
 * @property mandarinSentences 中文例句
 * @property exampleTTS TTS連結
 * @property isPlayTTS 是否在播放TTS
 */
data class WordExample(
    val englishSentences: String,
    val mandarinSentences: String,
    val exampleTTS: String?,
    val isPlayTTS: Boolean = false
)
