/*
 * Handles a requested map dialog state. For CanGetPrize it first awards points through the rate
 * view model, tagged by the category of the first daily mission and passing that mission along. In
 * every case it then passes the state on to the fragment's view model.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.State
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.point.PointReasonType

private class MapDialogStateHandler(
    private val fragment: MapCollectionFragment,
    private val dailyMissionState: State<DailyTask>
) : (MapDialog) -> Unit {
    override fun invoke(mapDialogState: MapDialog) {
        // Reaching CanGetPrize needs at least one mission, since first() throws on an empty list.
        if (mapDialogState == MapDialog.CanGetPrize) {
            fragment.rateViewModel.addScoreAndCheckRate(
                pointReasonType = when (dailyMissionState.value.missions.first().category) {
                    // This when has no else branch, so it must cover every DailyMissionCategory;
                    // battle, material collecting and daily new words each map to their own point
                    // reason.
                    DailyMissionCategory.Battle -> {
                        PointReasonType.BATTLE_COMPLETE
                    }
                    DailyMissionCategory.ToastCollect -> {
                        PointReasonType.COLLECT_MATERIAL
                    }
                    DailyMissionCategory.DailyNewWord -> {
                        PointReasonType.TARGET_VOCABULARY
                    }
                },
                mission = dailyMissionState.value.missions.first()
            )
        }

        // Runs after any scoring, so the view model sees the new dialog state only once points
        // were requested.
        fragment.viewModel.setMapDialogState(mapDialogState)
    }
}
