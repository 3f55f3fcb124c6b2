/*
 * Click action that passes its sort option to the select callback and then sets the expanded state
 * false, in that order.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.ui.team.explore.model.TeamSort

internal class SpinnerItemSelectAction(
    private val onSelect: (TeamSort) -> Unit,
    private val item: TeamSort,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onSelect(item)
        expandedState.value = false
    }
}
