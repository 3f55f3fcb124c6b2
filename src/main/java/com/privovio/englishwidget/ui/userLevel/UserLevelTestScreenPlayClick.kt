/*
 * Sends the speaker tap to onPlayTTSEvent, passing true only when quizModel.isEnToCh is exactly
 * true, so a null counts as false.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.QuestionModel

/**
 * 題目喇叭點擊：英翻中播放單字音檔 (true)，其餘以 TTS 念中文 (false)
 */
class UserLevelTestScreenPlayClick(
    private val onPlayTTSEvent: (Boolean) -> Unit,
    private val quizModel: QuestionModel
) : () -> Unit {
    override fun invoke() {
        onPlayTTSEvent(quizModel.isEnToCh == true)
    }
}
