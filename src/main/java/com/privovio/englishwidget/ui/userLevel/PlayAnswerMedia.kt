/*
 * Plays the wrong-answer sound when isAnswerCorrect is 0 and the correct-answer sound when it is
 * 1; any other value plays nothing.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.QuestionModel

/**
 * 依作答結果播放音效：isAnswerCorrect 為 0 播放答錯音效，為 1 播放答對音效
 */
suspend fun playAnswerMedia(
    quizModel: QuestionModel,
    activity: UserLevelTestActivity,
) {
    if (quizModel.isAnswerCorrect == 0) {
        activity.playWrongMedia()
    }
    else if (quizModel.isAnswerCorrect == 1) {
        activity.playCorrectMedia()
    }
}
