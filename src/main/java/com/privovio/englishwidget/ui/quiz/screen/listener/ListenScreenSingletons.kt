/*
 * Holds a sample of the listening quiz screen as a composable lambda. The lambda builds one
 * QuestionModel around a single Word, with its example sentences and example audio links. It adds
 * four answer choices: only the first is marked correct, and all start UNSELECTED. It passes that
 * model to ListenScreen with three empty callbacks and the CanAnswer button state, so nothing the
 * screen reports back has any effect.
 */
package com.privovio.englishwidget.ui.quiz.screen.listener

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState

/**
 * As an object, the sample is created once per process. Because the property is a var, any caller
 * in the module can swap the lambda, and every later reader then gets the replacement instead of
 * this sample.
 */
internal object ListenScreenSingletons {

    // Sample listening question shown with no-op callbacks
    internal var sampleListenScreen: @Composable () -> Unit = {
        ListenScreen(
            QuestionModel(
                1,
                3,
                Word(
                    3905,
                    "goat",
                    "n.",
                    "山羊",
                    "others",
                    "其他",
                    "https://media.example/audios/new_vocabulary_306.mp3",
                    null,
                    "KK[ɡot]",
                    listOf(
                        "The goat ate all the grass in the field.",
                        "The little girl loves to feed the goats at the petting zoo."
                    ),
                    listOf(
                        "山羊吃掉了田野上的所有草。",
                        "小女孩喜歡在寵物動物園裡餵山羊。"
                    ),
                    emptyList(),
                    listOf(
                        "https://media.example/audios/new_example01_306.mp3",
                        "https://media.example/audios/new_example02_306.mp3"
                    ),
                    false
                ),
                listOf(
                    QuestionModel.Answer("山羊", true, QuestionModel.AnswerState.UNSELECTED, null),
                    QuestionModel.Answer("家庭； 家人", false, QuestionModel.AnswerState.UNSELECTED, null),
                    QuestionModel.Answer("快速的", false, QuestionModel.AnswerState.UNSELECTED, null),
                    QuestionModel.Answer("灰色的； 灰色", false, QuestionModel.AnswerState.UNSELECTED, null)
                ),
                0,
                0L,
                "aaaaaaa",
                null
            ),
            {},
            { _ -> },
            {},
            QuizButtonState.CanAnswer
        )
    }
}
