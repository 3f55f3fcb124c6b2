/*
 * Builds one hard-coded vocabulary question for the word "goat" with four Chinese answer choices
 * and renders it through ChoiceScreen, wiring every callback to an empty lambda. No state is kept
 * between compositions, and each one rebuilds the same QuestionModel and passes it straight down.
 */
package com.privovio.englishwidget.ui.quiz.screen.choice

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState

@Composable
fun ChoiceScreenContent() {
    // The question is position 1 of size 3, and all four answers start UNSELECTED, with only the
    // first, which matches the word's own meaning, flagged isAnswer. The trailing 0, 0L, string
    // and null follow answers positionally, so their meaning comes from QuestionModel's parameter
    // order.
    val questionModel = QuestionModel(
        position = 1,
        size = 3,
        word = Word(
            id = 3905,
            keyword = "goat",
            partOfSpeech = "n.",
            word = "山羊",
            level = "others",
            levelString = "其他",
            audioUrl = "https://media.example/audios/new_vocabulary_306.mp3",
            null,
            phonetic = "KK[ɡot]",
            englishSentences = listOf(
                "The goat ate all the grass in the field.",
                "The little girl loves to feed the goats at the petting zoo."
            ),
            chineseSentences = listOf(
                "山羊吃掉了田野上的所有草。",
                "小女孩喜歡在寵物動物園裡餵山羊。"
            ),
            audioList = emptyList(),
            sentenceAudioList = listOf(
                "https://media.example/audios/new_example01_306.mp3",
                "https://media.example/audios/new_example02_306.mp3"
            ),
            collected = false,
        ),
        answers = listOf(
            QuestionModel.Answer(
                content = "山羊",
                isAnswer = true,
                state = QuestionModel.AnswerState.UNSELECTED
            ),
            QuestionModel.Answer(
                content = "家庭； 家人",
                isAnswer = false,
                state = QuestionModel.AnswerState.UNSELECTED
            ),
            QuestionModel.Answer(
                content = "快速的",
                isAnswer = false,
                state = QuestionModel.AnswerState.UNSELECTED
            ),
            QuestionModel.Answer(
                content = "灰色的； 灰色",
                isAnswer = false,
                state = QuestionModel.AnswerState.UNSELECTED
            )
        ), 0, 0L, "aaaaaaa", null
    )
    // CanAnswer, together with no selected answers, shows the question before any choice is made;
    // getNextPage, getPreviesPage and finish do nothing, so tapping them has no effect.
    ChoiceScreen(
        isFlipVisible = true,
        questionModel = questionModel,
        getNextPage = {

        },
        getPreviesPage = { },
        finish = {},
        quizButtonState = QuizButtonState.CanAnswer
    )
}
