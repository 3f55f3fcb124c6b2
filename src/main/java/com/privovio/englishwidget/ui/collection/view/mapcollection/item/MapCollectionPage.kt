/*
 * Lays out one map page by wiring the page's data and callbacks into MapCollectionToastPageItem,
 * adding three pieces of logic of its own. Position reports are filtered to the current stop. A
 * car tap is logged with whether a plan exists and whether today's word target is met, and then
 * opens a dialog. The page is flagged as onboarding during the tutorial, or when the gold
 * animation starts without a plan. Nothing is stored here, so every decision is taken again from
 * the arguments on each recomposition or tap.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import androidx.compose.runtime.Composable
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

/**
 * 地圖的一頁（一張證照的所有關卡）。
 * The current toast's offsets go to [onCurrentToastOffset]; while the Toast tutorial step shows,
 * they also go to [setTutorialOffset] so the tutorial can point at it. Tapping the car opens the
 * tracking-level dialog, or the no-plan dialog when there is no plan.
 */
@Composable
internal fun MapCollectionPage(
    mapPageCollections: MapPageCollections,
    density: Density,
    startToPlayToGoldAnimation: Boolean,
    trackingLevel: TrackingLevel?,
    context: Context,
    isNeedReturn: Boolean,
    onNeedReturnChange: (Boolean) -> Unit,
    onScrollingChange: (Boolean) -> Unit,
    currentProgressIndexPage: Int,
    currentCollectionItem: MapCollection,
    mapTutorial: MapTutorial?,
    mapTutorialExt: MapTutorialExt?,
    onReturnLevelClick: () -> Unit,
    onItemClick: (CollectionItemModel) -> Unit,
    appUserLogger: AppUserLogger,
    currentToeic: ToeicScore,
    onJumpClick: (MapCollection) -> Unit,
    isTutorialShowing: Boolean,
    onCurrentToastOffset: (start: Offset, end: Offset) -> Unit,
    setTutorialOffset: (position: Offset, offset: Offset) -> Unit,
    setShowMapDialogState: (MapDialog) -> Unit,
) {
    MapCollectionToastPageItem(
        context = context,
        density = density.density,
        pageIndex = mapPageCollections.id,
        isNeedReturn = isNeedReturn,
        setIsNeedReturn = onNeedReturnChange,
        setIsScrolling = onScrollingChange,
        currentProgressIndexPage = currentProgressIndexPage,
        currentCollectionItem = currentCollectionItem,
        mapPageCollections = mapPageCollections,
        mapTutorial = mapTutorial,
        mapTutorialExt = mapTutorialExt,
        onReturnLevelClick = onReturnLevelClick,
        onItemClick = onItemClick,
        setTutorialOffset = { isCurrentLevel, progressOffset, itemOffset ->
            if (isCurrentLevel) {
                // Reports from stops other than the current level are dropped, so only one
                // position, the current stop's, ever reaches these callbacks.
                onCurrentToastOffset(progressOffset, itemOffset)
                // The tutorial receives the same pair of offsets as onCurrentToastOffset, but only
                // during the Toast step.
                if (mapTutorial == MapTutorial.Toast) {
                    setTutorialOffset(progressOffset, itemOffset)
                }
            }
        },
        appUserLogger = appUserLogger,
        onCarClick = {
            val complete =
                if ((trackingLevel?.todayLearnWord ?: 0) >= (trackingLevel?.dailyTargetWord ?: Int.MAX_VALUE)) {
                    "complete"
                } else {
                    "no_complete"
                }
            if (trackingLevel == null) {
                // Without a plan, the completion flag is always "no_complete": todayLearnWord
                // falls back to 0 and the target to Int.MAX_VALUE, and 0 >= Int.MAX_VALUE is
                // false. With a plan, 12 learned against a target of 10 gives "complete".
                appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastCarClick("no_goal", complete))
                setShowMapDialogState(MapDialog.NoPlan)
            } else {
                // The event is logged before the dialog state is set, for both branches.
                appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastCarClick("goal", complete))
                setShowMapDialogState(MapDialog.TrackingToeicLevel)
            }
        },
        trackingLevel = trackingLevel,
        currentToeic = currentToeic,
        onJumpClick = onJumpClick,
        isOnBoarding = isTutorialShowing || (startToPlayToGoldAnimation && trackingLevel == null)
    )
}
