/*
 * Runs as a click callback for the map dialog. It acts only when the dialog state is
 * CompleteDailyMission: it marks the prize as taken, switches the dialog button to GoGetScore and
 * asks the rate view model to add score for the mission. The prize flag and the button state are
 * Compose states that the caller owns, so writing them here updates the caller's UI.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import com.privovio.englishwidget.ui.point.PointReasonType
import kotlin.jvm.internal.Ref

internal class CompleteDailyMissionAction(
    private val state: MapDialogState,
    private val alreadyGetPrize: Ref.ObjectRef<MutableState<Boolean>>,
    private val mapDialogButtonState: MutableState<MapDialogButtonState>,
    private val fragment: MapCollectionFragment,
    private val dailyMission: State<DailyTask>,
) : () -> Unit {
    override fun invoke() {
        // Any other dialog state makes the call a no-op, so none of the updates below happen.
        if (state is MapDialogState.CompleteDailyMission) {
            alreadyGetPrize.element.value = true
            mapDialogButtonState.value = MapDialogButtonState.GoGetScore
            // The when has no else branch, so it must cover every mission category; for example,
            // Battle gives BATTLE_COMPLETE. missions.first() throws if the daily task has no
            // missions.
            fragment.rateViewModel.addScoreAndCheckRate(
                pointReasonType = when (state.mission) {
                    DailyMissionCategory.ToastCollect -> {
                        PointReasonType.COLLECT_MATERIAL
                    }
                    DailyMissionCategory.Battle -> {
                        PointReasonType.BATTLE_COMPLETE
                    }
                    DailyMissionCategory.DailyNewWord -> {
                        PointReasonType.TARGET_VOCABULARY
                    }
                },
                mission = dailyMission.value.missions.first(),
            )
        }
    }
}
