/*
 * A no-argument action that collapses a shared expanded state by setting it false.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.runtime.MutableState

internal class CollapseAction(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
