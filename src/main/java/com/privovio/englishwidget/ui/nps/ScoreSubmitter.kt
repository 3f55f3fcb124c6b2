/*
 * No-argument callback that passes the shared int state's value to onClick.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.runtime.MutableIntState

private class ScoreSubmitter(
    private val score: MutableIntState,
    private val onClick: (Int) -> Unit,
) : () -> Unit {
    /**
     * Reads the state when invoked, so the latest stored score is sent.
     */
    override fun invoke() = onClick(score.intValue)
}
