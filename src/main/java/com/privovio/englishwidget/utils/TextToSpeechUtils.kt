/*
 * Wraps an Android TextToSpeech engine bound to the given engine package. The constructor starts
 * the engine, and initialization finishes asynchronously in a callback: on success it sets the
 * language from the default locale through getTTSLocale, and on failure it shows a short error
 * toast. play speaks text at normal pitch and rate, and destroyTTS shuts the engine down.
 */
package com.privovio.englishwidget.utils

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.widget.Toast
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getTTSLocale
import java.util.Locale

/**
 * 負責文字轉語音的管理
 *
 * @param context [Context]
 * @param speechListener [UtteranceProgressListener]
 */
class TextToSpeechUtils(
    private val context: Context,
    speechListener: UtteranceProgressListener? = null
) {
    private var tts: TextToSpeech? = null

    init {
        initTTS(speechListener)
    }

    private fun initTTS(speechListener: UtteranceProgressListener?) {
        // The callback runs after tts has been assigned, so tts is not null inside it; speech
        // requested before it fires may not use the chosen language.
        tts = TextToSpeech(context, {
            if (it == TextToSpeech.SUCCESS)
                tts?.language = Locale.getDefault().getTTSLocale()
            else {
                Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
            }
        }, "com.google.android.tts")

        speechListener?.let { listener ->
            tts?.setOnUtteranceProgressListener(listener)
        }
    }

    /**
     * 播放聲音
     * @param ttsText 要轉換的文字
     */
    fun play(ttsText: String) {
        val text: CharSequence = if (ttsText.isEmpty()) "" else ttsText
        val params = Bundle().apply {
            putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "")
        }
        tts?.let { ttsInstance ->
            ttsInstance.setPitch(1.0F)
            ttsInstance.setSpeechRate(1.0F)
            // QUEUE_FLUSH drops anything still speaking or queued, so each call replaces the
            // previous utterance; every call uses the same utterance id.
            ttsInstance.speak(text, TextToSpeech.QUEUE_FLUSH, params, "UniqueID")
        }
    }

    /**
     * 關閉 TextToSpeech
     */
    fun destroyTTS() {
        tts?.shutdown()
    }
}
