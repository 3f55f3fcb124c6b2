/*
 * Renders the answer buttons of one quiz question as lazy-list items; an instance serves as the
 * LazyListScope builder. Each button's text, color and animation come from its answer's state. A
 * tap on the CORRECT answer advances the view model; other taps reach onSelectedAnswerEvent.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D

class AnswerListContent(
    private val quizModel: QuestionModel,
    private val activity: UserLevelTestActivity,
    private val onSelectedAnswerEvent: (QuestionModel.Answer) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // One item per answer; getOrNull yields null for a missing index, giving an empty,
        // default-colored button.
        listScope.items(quizModel.answer.size) { index ->
            val answerList = quizModel.answer
            val answer = answerList.getOrNull(index)
            // Uses the descriptionId string resource first, then the plain description, then an
            // empty string.
            val description = answer?.descriptionId?.let {
                activity.getString(it)
            } ?: answer?.description.orEmpty()
            ToastEnglishButton(
                modifier = Modifier.padding(top = 20.dp),
                text = description,
                buttonColor = when (answer?.answerState) {
                    // Picked or not, correct answers are green; only the unpicked CORRECT state
                    // also animates.
                    QuestionModel.AnswerState.SELECTED_CORRECT,
                    QuestionModel.AnswerState.CORRECT -> colorFF7BCF7A
                    QuestionModel.AnswerState.SELECTED_ERROR -> colorFFE3714D
                    QuestionModel.AnswerState.SELECTED_I_DO_NOT_KNOWN -> colorFF896335
                    else -> colorFFDDAF78
                },
                isAnimate = answer?.answerState == QuestionModel.AnswerState.CORRECT
            ) {
                if (answer?.answerState == QuestionModel.AnswerState.CORRECT) {
                    /**
                     * 如果正確答案，則直接進行下一題
                     */
                    activity.viewModel.next()
                }
                else if (!activity.viewModel.getIsRun()) {
                    // Other taps count only while getIsRun() is false.
                    activity.shortVibrate()
                    answerList.getOrNull(index)?.let {
                        onSelectedAnswerEvent(
                            it,
                        )
                    }
                }
            }
        }
    }
}
