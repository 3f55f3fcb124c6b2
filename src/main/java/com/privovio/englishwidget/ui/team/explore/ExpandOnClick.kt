/*
 * Click handler that sets the shared state to expanded first and only then runs the wrapped
 * callback.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.runtime.MutableState

internal class ExpandOnClick(
    private val onClick: () -> Unit,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = true
        onClick()
    }
}
