/*
 * Writes each Int it receives into the shared MutableIntState, so composables that read score
 * recompose with the new value.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.runtime.MutableIntState

private class ScoreChangeAction(
    private val score: MutableIntState
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        score.intValue = value
    }
}
