/*
 * Routes a daily-mission tap to the screen for its point reason. Each branch first logs a matching
 * tracking event. Battle then raises a shared Compose flag held through an ObjectRef, while
 * vocabulary and every other reason open the unit activity for the collection given at
 * construction.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.tracking.event.DailyMissionEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.point.PointReasonType
import kotlin.jvm.internal.Ref

internal class PointReasonHandler(
    private val fragment: MapCollectionFragment,
    private val goBattleActivity: Ref.ObjectRef<MutableState<Boolean>>,
    private val mapCollection: MapCollection
) : (PointReasonType) -> Unit {
    override fun invoke(it: PointReasonType) {
        when (it) {
            PointReasonType.BATTLE_COMPLETE -> {
                // 對戰
                fragment.appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoMission.GoBattleEvent)
                // Writes to whatever MutableState the ObjectRef holds when invoked; this handler
                // only ever sets it to true.
                goBattleActivity.element.value = true
            }
            PointReasonType.TARGET_VOCABULARY -> {
                fragment.appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoMission.GoDailyWordEvent)
                // Opens the collection's unit screen with the map recorded as where it was opened
                // from.
                UnitActivity.start(
                    fragment.requireContext(),
                    mapCollection.collectionItemModel,
                    openFrom = NewCollectionEvent.ToastMapToastClick.OpenFrom.Map
                )
            }
            else -> {
                // 蒐集單字
                fragment.appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoMission.GoCollectMaterialEvent)
                // Covers COLLECT_MATERIAL and any other reason; it opens the same unit screen as
                // the vocabulary branch and differs only in the logged event.
                UnitActivity.start(
                    fragment.requireContext(),
                    mapCollection.collectionItemModel,
                    openFrom = NewCollectionEvent.ToastMapToastClick.OpenFrom.Map
                )
            }
        }
    }
}
