/*
 * Wraps the TTS callback as a no-argument action that passes true only when isEnToCh is true, so
 * null counts as false.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.QuestionModel

class PlayTtsAction(
    private val onPlayTTSEvent: (Boolean) -> Unit,
    private val quizModel: QuestionModel,
) : () -> Unit {
    override fun invoke() {
        onPlayTTSEvent(quizModel.isEnToCh == true)
    }
}
