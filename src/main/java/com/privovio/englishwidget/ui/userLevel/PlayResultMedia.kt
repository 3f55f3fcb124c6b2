/*
 * Picks result media from isAnswerCorrect: 0 plays the wrong media, 1 plays the correct media, and
 * any other value plays nothing.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.LevelTestQuizModel

internal fun JumpLevelTestActivity.playResultMedia(quizModel: LevelTestQuizModel) {
    when {
        quizModel.isAnswerCorrect == 0 -> playWrongMedia()
        quizModel.isAnswerCorrect == 1 -> playCorrectMedia()
    }
}
