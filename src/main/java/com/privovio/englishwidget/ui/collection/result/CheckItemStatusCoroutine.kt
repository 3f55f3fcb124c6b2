/*
 * Decides, for one answered item of a collection, whether to call saveProgress and playAnim, and
 * then calls nextUnit in every case. An item id that is not in the list counts as complete, so it
 * triggers neither saveProgress nor playAnim.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.socks.library.KLog

/**
 * 檢查題目是否有必要播放動畫,
 *
 * @param collectionItemModel
 * @param itemId
 */
fun CollectionQuizAnswerViewModel.checkItemStatusCoroutine(
    collectionItemModel: CollectionItemModel,
    itemId: Int
) {
    // 找不到題目時不儲存進度
    val isComplete =
        collectionItemModel.items.firstOrNull { it.id == itemId }?.isComplete ?: true
    if (!isComplete) {
        saveProgress(collectionItemModel, itemId)
    }

    // 如果題目沒有完成, show doing animation
    if (collectionItemModel.items.filter { false == it.isComplete }.isNotEmpty() &&
        collectionItemModel.isComplete.not()
    ) {
        // Example: item 1 is incomplete and item 2 is complete. With itemId 1 the code saves
        // progress, plays the animation and calls nextUnit. With itemId 3 it only calls nextUnit.
        if (!(collectionItemModel.items.firstOrNull { it.id == itemId }?.isComplete
                ?: true)) {
            playAnim(collectionItemModel, itemId)
        }
        nextUnit(collectionItemModel, itemId)
    } else {
        // This branch runs when every item is complete or the collection itself is marked
        // complete.
        KLog.i(CollectionQuizAnswerViewModel.TAG, "already complete stage.")
        nextUnit(collectionItemModel, itemId)
    }
}
