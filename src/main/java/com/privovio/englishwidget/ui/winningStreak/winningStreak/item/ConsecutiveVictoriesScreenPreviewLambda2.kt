/*
 * A no-op callback with no arguments; invoking it does nothing.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

internal object ConsecutiveVictoriesScreenPreviewLambda2 : Function0<Unit> {
    override fun invoke() {

    }
}
