/*
 * Selects its sort option through the callback, then sets the expanded state false.
 * SpinnerItemContent uses it as each row's click action.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.ui.team.explore.model.TeamSort

internal class SpinnerRowItemSelectAction(
    private val onSelect: (TeamSort) -> Unit,
    private val item: TeamSort,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onSelect(item)
        expandedState.value = false
    }
}
