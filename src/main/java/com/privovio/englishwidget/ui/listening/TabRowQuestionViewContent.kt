/*
 * Lays out one tab per listening result, numbered from 1, and colors each by whether that answer
 * was correct. It marks the tab whose index equals selectedOption. Each tab is drawn through the
 * activity's TabOptionItem with a selection action that forwards to onItemSelected.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.ui.theme.colorFF55B453
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFEBF7EB
import com.privovio.englishwidget.ui.theme.colorFFFFE4DB

internal class TabRowQuestionViewContent(
    private val results: List<ListeningTestResultDetail.ListeningTestResult>,
    private val activity: ListeningResultActivity,
    private val selectedOption: Int,
    private val onItemSelected: (Int) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        results.forEachIndexed { index, data ->
            val isSelected = index == selectedOption
            val selectedColor = when {
                data.isCorrect -> {
                    colorFF55B453
                }
                else -> {
                    colorFFE3714D
                }
            }
            val background = when {
                data.isCorrect -> {
                    colorFFEBF7EB
                }
                else -> {
                    colorFFFFE4DB
                }
            }
            // Labels are one-based, so index 0 shows 1.
            val text = (index + 1).toString()
            // Remembered per loop position and rebuilt only when onItemSelected changes, so
            // recompositions reuse the same action object.
            val selectAction = remember(onItemSelected) {
                TabRowQuestionViewSelectAction(onItemSelected)
            }
            with(activity) {
                TabOptionItem(
                    index,
                    isSelected,
                    selectedColor,
                    background,
                    text,
                    selectAction
                )
            }
        }

    }

}
