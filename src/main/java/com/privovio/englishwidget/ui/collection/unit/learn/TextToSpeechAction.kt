/*
 * Returns a callback that plays the word's non-blank TTS URL through the fragment's media player,
 * or else speaks its text through tts, and does nothing when tts is null.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

/**
 * 文字轉語音
 */
@Suppress("FunctionName")
internal fun TextToSpeechAction(word: Word, fragment: LearningFragment) =
    fun() {
        if (!word.ttsUrl.isNullOrBlank()) {
            fragment.setMediaPlayerSource(word.ttsUrl)
        } else {
            fragment.tts?.play(word.text)
        }
    }
