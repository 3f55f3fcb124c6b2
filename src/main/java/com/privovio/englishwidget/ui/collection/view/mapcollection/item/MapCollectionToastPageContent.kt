/*
 * Carries the inputs for one page of the map collection pager and turns them into a call to
 * MapCollectionToastPageItem. It picks the page's collections by index and passes lambdas that
 * write back into the shared state: the return and scrolling flags, the special toast's offset,
 * and the chosen map dialog. Whether a tracking level is present decides what a toast car click
 * logs and which dialog it opens.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.tutorial.MapTutorial
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt

import kotlin.jvm.internal.Ref

private class MapCollectionToastPageContent(
    private val density: Density,
    private val mapCollectionPages: List<MapPageCollections>,
    private val startToPlayToGoldAnimation: Boolean,
    private val trackingLevel: TrackingLevel?,
    private val context: Context,
    private val isNeedReturn: MutableState<Boolean>,
    private val isScrolling: MutableState<Boolean>,
    private val currentProgressIndexPage: Int,
    private val currentCollectionItem: MapCollection,
    private val mapTutorial: MapTutorial,
    private val mapTutorialExt: MapTutorialExt,
    private val onReturnLevelClick: () -> Unit,
    private val onItemClick: (CollectionItemModel) -> Unit,
    private val appUserLogger: AppUserLogger,
    private val currentToeic: ToeicScore,
    private val onJumpClick: (MapCollection) -> Unit,
    private val dirty2: Int,
    private val dirty: Int,
    private val dirty1: Int,
    private val showTutorialView: MutableState<Boolean>,
    private val showToastTutorialView: MutableState<Boolean>,
    private val currentToastOffset: Ref.ObjectRef<MutableState<Pair<Offset, Offset>>>,
    private val setTutorialOffset: (Offset, Offset) -> Unit,
    private val setShowMapDialogState: (MapDialog) -> Unit
) {
    /**
     * Renders the page at index page, which must be valid for mapCollectionPages because the
     * lookup below throws otherwise. Reading each shared state's value here subscribes the
     * composable to that state, so it recomposes when the state changes.
     */
    @Composable
    private fun PagerScope.MapCollectionToastPageContentInvoke(page: Int) {
        val densityValue = density.density
        val isNeedReturnValue = isNeedReturn.value
        val mapPageCollection = mapCollectionPages[page]
        // The tutorial counts as showing when either tutorial flag is set, or when the gold
        // animation is about to play and there is no tracking level. For example, both flags
        // false, animation true and level null gives true.
        val showTutorialStatus =
            showTutorialView.value || showToastTutorialView.value || (startToPlayToGoldAnimation && trackingLevel == null)
        // Arguments are positional and must follow MapCollectionToastPageItem's parameter order.
        // The offset lambda stores the end offset and size in the shared toast offset only for the
        // special item.
        MapCollectionToastPageItem(
            context,
            densityValue,
            page,
            isNeedReturnValue,
            { isNeedReturn.value = it },
            { isScrolling.value = it },
            currentProgressIndexPage,
            currentCollectionItem,
            mapPageCollection,
            mapTutorial,
            mapTutorialExt,
            onReturnLevelClick,
            onItemClick,
            { isSpecial, endOffset, size ->
                if (isSpecial) currentToastOffset.element.value = Pair(endOffset, size)
            },
            appUserLogger,
            {
                // Compares today's learned words with the daily target; elvis binds tighter than
                // >=. For example, 20 learned against a target of 15 gives complete. With no
                // tracking level, 0 >= Int.MAX_VALUE gives no_complete.
                val complete =
                    (if (trackingLevel?.todayLearnWord ?: 0 >=
                        (trackingLevel?.dailyTargetWord ?: Int.MAX_VALUE)
                    ) "complete" else "no_complete")
                // With no tracking level, the click is logged as no_goal and opens the no-plan
                // dialog; otherwise it is logged as goal and opens the TOEIC level tracking
                // dialog.
                if (trackingLevel == null) {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        NewCollectionEvent.ToastCarClick(
                            "no_goal",
                            complete
                        )
                    )
                    setShowMapDialogState(MapDialog.NoPlan)
                } else {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        NewCollectionEvent.ToastCarClick(
                            "goal",
                            complete
                        )
                    )
                    setShowMapDialogState(MapDialog.TrackingToeicLevel)
                }
            },
            trackingLevel,
            currentToeic,
            { onJumpClick(it) },
            showTutorialStatus
        )
    }
}
