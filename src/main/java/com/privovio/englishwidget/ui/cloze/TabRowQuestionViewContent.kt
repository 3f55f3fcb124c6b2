/*
 * Draws one numbered tab for each answered cloze question, using the activity's TabOptionItem
 * composable. Correct answers get a ColorFF55B453 stroke on ColorFFEBF7EB, and wrong ones
 * ColorFFE3714D on ColorFFFFE4DB. The tab at selectedOption is drawn as selected, and a tap is
 * reported back through onItemSelected.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.ui.theme.ColorFF55B453
import com.privovio.englishwidget.ui.theme.ColorFFE3714D
import com.privovio.englishwidget.ui.theme.ColorFFEBF7EB
import com.privovio.englishwidget.ui.theme.ColorFFFFE4DB

/**
 * Tab row question view content
 *
 * @property results 作答結果
 * @property selectedOption 目前選取的題目位置
 * @property onItemSelected 選取題目時的行為
 */
class TabRowQuestionViewContent(
    private val results: List<ClozeQuestionModel>,
    private val activity: ClozeResultActivity,
    private val selectedOption: Int,
    private val onItemSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        // An empty results list draws no tabs.
        results.forEachIndexed { index, clozeQuestionModel ->
            val isSelected = index == selectedOption
            val isCorrect = clozeQuestionModel.isAnswerCorrect
            val strokeColor = if (isCorrect) ColorFF55B453 else ColorFFE3714D
            val backgroundColor = if (clozeQuestionModel.isAnswerCorrect) {
                ColorFFEBF7EB
            } else {
                ColorFFFFE4DB
            }

            activity.TabOptionItem(
                position = index,
                isSelected = isSelected,
                strokeColor = strokeColor,
                backgroundColor = backgroundColor,
                text = (index + 1).toString(),
                onSelected = { onItemSelected(it) }
            )
        }
    }
}
