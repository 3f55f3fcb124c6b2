/*
 * Callback that overwrites a shared Compose int state with each score it receives.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.runtime.MutableIntState

private class ScoreSetter(
    private val score: MutableIntState
) : (Int) -> Unit {
    override fun invoke(newScore: Int) {
        score.intValue = newScore
    }
}
