package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import kotlinx.coroutines.delay

internal suspend fun JumpLevelTestActivity.playQuestionSound(
    quizModel: LevelTestQuizModel,
    userLevelState: JumpLevelState
) {
    // ChToEnChoice is checked first and speaks the translations from userLevelState, not
    // quizModel; a null tts plays nothing, and position -1 plays nothing.
    when {
        quizModel.examType == QuizResultModel.QuizKind.ChToEnChoice -> tts?.play(userLevelState.questionModel.questionWord.translations)
        quizModel.position != -1 -> {
            initMediaPlayerSource(quizModel.questionWord.ttsUrl)
            delay(500)
            mediaPlayer.start()
        }
    }
}
