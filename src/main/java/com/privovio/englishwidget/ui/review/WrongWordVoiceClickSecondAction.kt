package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Voice action for a wrong word item in the second item layout of `WrongWordListScreen`;
 * passes the word's TTS url.
 */
private class WrongWordVoiceClickSecondAction(
    private val onVoiceClick: (String) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    override fun invoke() {
        // Reads ttsUrl from the captured item on each click and passes only that string.
        onVoiceClick(item.wrongWordModel.word.ttsUrl)
    }
}
