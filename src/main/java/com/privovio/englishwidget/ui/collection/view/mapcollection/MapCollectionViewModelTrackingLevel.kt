/*
 * Derives the current tracking level from a plan, the collection items and a level count, emitting
 * the TOEIC score and the resulting TrackingLevel to the view model's flows.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.toastScore.defaultToeicScore
import com.privovio.englishwidget.model.toastScore.translateToeicScore
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.socks.library.KLog

internal suspend fun MapCollectionViewModel.emitTrackingLevel(
    collectionItem: Triple<LearningToeicPlan?, List<CollectionItemModel>, Int>
) {
    val (plan, collectionItemList, level) = collectionItem
    // Picks the last item in progress, else the first item: isProgress [false, true, true, false]
    // selects the third, all false selects the first.
    val collectionItemModel =
        collectionItemList.findLast { it.isProgress } ?: collectionItemList.firstOrNull()

    val trackingLevel =
        if (plan == null || collectionItemModel == null) {
            null
        } else {
            // 更新多益成績狀態
            val toeicScore = translateToeicScore(collectionItemModel.id) ?: defaultToeicScore
            _currentToeic.emit(toeicScore)

            val currentLevel = getCurrentLevel()
            KLog.i("TrackingLevel", "TrackingLevel - currentLevel = $currentLevel")
            TrackingLevel(
                finishedButBan = currentLevel,
                learningToeicPlan = plan,
                dayTarget = plan.dayLearnWord,
                totalTarget = level,
                toeic = toeicScore
            )
        }
    // Emitted in both branches, so collectors also receive the null case.
    _trackingLevel.emit(trackingLevel)
}
