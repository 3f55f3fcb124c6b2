/*
 * Picks the composable for pager page i from its NpsStep in steps. The First and Second pages pass
 * the chosen option's textId or text to their setters and advance at once. The Third and Fourth
 * pages only copy typed text into the shared textState, which the separate submit handlers later
 * save and clear.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.privovio.englishwidget.ui.nps.model.NpsStep

class NpsScreenPage(
    private val steps: List<NpsStep>,
    private val setFirstAnswer: (Int) -> Unit,
    private val setNextStep: () -> Unit,
    private val setSecondAnswer: (Int) -> Unit,
    private val textState: MutableState<String>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, i: Int) {
        // i must be a valid index into steps, or this lookup throws.
        when (steps[i]) {
            NpsStep.First -> NPSFirstPart {
                setFirstAnswer(it.textId)
                setNextStep()
            }
            NpsStep.Second -> NPSSecondPart {
                setSecondAnswer(it.text)
                setNextStep()
            }
            // Third and Fourth read and write the same textState, so it must be emptied between
            // them, as each submit handler does after saving.
            NpsStep.Third -> NPSThirdPart({
                textState.value = it
            }, textState.value)
            NpsStep.Fourth -> NPSFourthPart({
                textState.value = it
            }, textState.value)
            else -> {
// do nothing
            }
        }
    }
}
