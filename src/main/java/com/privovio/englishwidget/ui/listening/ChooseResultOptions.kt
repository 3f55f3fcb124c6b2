/*
 * Adds one lazy-list item for each option of a listening question, drawing each option as an
 * outlined button. The option whose index equals answer.value.optionId gets white text. Its fill
 * is the darker colour only while the answer state is SELECTED; in any other state it uses the
 * light colour, the same as unselected options. Each click goes to an AnswerSelectedAction built
 * from the option's index, the activity, the callback and answerState.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.model.test.ListeningTestQuizModel.AnswerState
import com.privovio.englishwidget.model.test.ListeningTestQuizModel.ListeningQuizAnswer
import com.privovio.englishwidget.ui.common.ToastEnglishOutLinedButton
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

/**
 * 呈現答題頁 - 選項
 */
internal class ChooseResultOptions(
    private val question: ListeningTestQuizModel.ListeningQuiz,
    private val answer: MutableState<ListeningQuizAnswer>,
    private val activity: ListeningTestActivity,
    private val onSelectedAnswerEvent: (Int, ListeningQuizAnswer) -> Unit,
    private val answerState: ListeningQuizAnswer
) : (LazyListScope) -> Unit {
    /**
     * Every option stays tappable, so an answer can be picked and changed while the question is
     * shown.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // Items are addressed only by position, so the option index also serves as the id compared
        // with answer.value.optionId. An empty options list adds no items.
        lazyListScope.items(question.options.size) { index ->
            ToastEnglishOutLinedButton(
                text = question.options[index].text,
                textColor = if (index == answer.value.optionId) Color.White else colorFFDDAF78,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 8.dp)
                    .wrapContentHeight(),
                containerColor = if (index == answer.value.optionId) {
                    // Example: if optionId is 2 and the state is SELECTED, option 2 shows white
                    // text on colorFFDDAF78. In any other state, option 2 shows white text on
                    // colorFFFEF4DB.
                    when (answer.value.answerState) {
                        AnswerState.SELECTED -> {
                            colorFFDDAF78
                        }
                        else -> {
                            colorFFFEF4DB
                        }
                    }
                } else {
                    colorFFFEF4DB
                },
                maxLines = 5,
                onClick = AnswerSelectedAction(
                    activity = activity,
                    onSelectedAnswerEvent = onSelectedAnswerEvent,
                    index = index,
                    answerState = answerState
                )
            )
        }
    }
}
