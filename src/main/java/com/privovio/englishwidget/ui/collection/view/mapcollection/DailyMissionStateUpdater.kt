/*
 * No-argument callback that sets a Compose flag to whether the current daily task has any
 * missions, reading the state when invoked so the flag follows its latest value.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.model.dailyMission.DailyTask

private class DailyMissionStateUpdater(
    private val dailyMissionStateChanged: MutableState<Boolean>,
    private val dailyMissionState: State<DailyTask>
) : () -> Unit {
    override fun invoke() {
        dailyMissionStateChanged.value = dailyMissionState.value.missions.isNotEmpty()
    }
}
