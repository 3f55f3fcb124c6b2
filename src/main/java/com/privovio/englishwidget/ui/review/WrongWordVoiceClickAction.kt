package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Voice action for a wrong word item in `WrongWordListScreen`; passes the word's TTS url.
 */
private class WrongWordVoiceClickAction(
    private val onVoiceClick: (String) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    override fun invoke() {
        // Reads ttsUrl on each click from the item captured at construction.
        onVoiceClick(item.wrongWordModel.word.ttsUrl)
    }
}
