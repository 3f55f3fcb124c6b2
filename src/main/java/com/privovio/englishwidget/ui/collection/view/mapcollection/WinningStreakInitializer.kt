/*
 * Each call makes a new flow for the winning streak, which starts from MapWinningStreak.default
 * instead of null.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapWinningStreak
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳目前的連勝狀態
 */
internal object WinningStreakInitializer : Function0<MutableStateFlow<MapWinningStreak>> {

    override fun invoke() = MutableStateFlow(MapWinningStreak.default)

}
