package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.LevelTestQuizModel

internal suspend fun JumpLevelTestActivity.playQuestionSound(
    quizModel: LevelTestQuizModel,
    userLevelState: JumpLevelState
) {
    // ChToEnChoice is checked first and speaks the translations from userLevelState, not
    // quizModel; a null tts plays nothing, and position -1 plays nothing.
    when {
        quizModel.examType == QuizResultModel.QuizKind.ChToEnChoice -> tts?.play(userLevelState.questionModel.questionWord.translations)
        quizModel.position != -1 -> {
            // prepareAsync returns before the source is ready, so start is called from the
            // prepared callback.
            mediaPlayer.setOnPreparedListener { it.start() }
            initMediaPlayerSource(quizModel.questionWord.ttsUrl)
        }
    }
}
