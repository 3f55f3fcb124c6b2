/*
 * Renders one answer button per quiz answer in a lazy column and colours each button by its answer
 * state. Tapping the unselected correct answer advances the activity's view model. Tapping any
 * other answer does something only when the view model's getIsRun() is false: the phone vibrates
 * and the callback receives the tapped answer.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.getColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.getColorFF896335
import com.privovio.englishwidget.ui.theme.getColorFFDDAF78
import com.privovio.englishwidget.ui.theme.getColorFFE3714D

class ChooseResultLazyColumnContent(
    private val quizModel: LevelTestQuizModel,
    private val activity: JumpLevelTestActivity,
    private val onSelectedAnswerEvent: (current: LevelTestQuizModel.Answer) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(quizModel.answer.size) {
            val answerList = quizModel.answer
            // getOrNull turns an out-of-range index into null. A null answer then gives empty text
            // and the default colour below.
            val answer: LevelTestQuizModel.Answer? = answerList.getOrNull(it)
            // A string resource id takes priority over the raw description. If neither is set, the
            // label is empty.
            val text = answer?.descriptionId?.let { answer -> activity.getString(answer) }
                ?: answer?.description
                ?: ""
            val contentColor = answer?.run {
                // Any state not listed here uses the same default colour as a null answer.
                when (answerState) {
                    LevelTestQuizModel.AnswerState.CORRECT, LevelTestQuizModel.AnswerState.SELECTED_CORRECT -> getColorFF7BCF7A()
                    LevelTestQuizModel.AnswerState.SELECTED_ERROR -> getColorFFE3714D()
                    LevelTestQuizModel.AnswerState.SELECTED_I_DO_NOT_KNOWN -> getColorFF896335()
                    else -> getColorFFDDAF78()
                }
            } ?: getColorFFDDAF78()
            ToastEnglishButton(
                text = text,
                buttonColor = contentColor,
                isAnimate = answer?.answerState == LevelTestQuizModel.AnswerState.CORRECT,
                modifier = Modifier.padding(top = 25.dp),
                onClick = {
                    if (answer?.answerState == LevelTestQuizModel.AnswerState.CORRECT) {
                        activity.viewModel.next()
                    } else if (activity.viewModel.getIsRun().not()) {
                        activity.shortVibrate()
                        // The answer is looked up again by index when the tap happens, so the
                        // callback receives whatever the list holds at that moment.
                        answerList.getOrNull(it)?.let { current -> onSelectedAnswerEvent(current) }
                    }
                }
            )
        }
    }
}
