/*
 * Callback bound to one word example, telling the activity's view model that text-to-speech for
 * that example has finished.
 */
package com.privovio.englishwidget.ui.collection.word

import com.privovio.englishwidget.ui.description.wordexample.WordExample

/**
 * TTS 完成動作
 */
class FinishTtsAction(
    private val activity: CollectionWordDescActivity,
    private val wordExample: WordExample
) : () -> Unit {
    override fun invoke() {
        activity.collectionWordDescViewModel.finishTTS(wordExample)
    }
}
