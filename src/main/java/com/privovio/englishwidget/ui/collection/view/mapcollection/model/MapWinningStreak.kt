/*
 * Pairs a winning type with a day count.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import com.privovio.englishwidget.ui.winningStreak.model.WinningType

data class MapWinningStreak(
    val type: WinningType,
    val winDay: Int
){
    /**
     * Shared starting value with the NoWin type and zero days.
     */
    companion object {
        val default = MapWinningStreak(
            type = WinningType.NoWin,
            winDay = 0
        )
    }
}
