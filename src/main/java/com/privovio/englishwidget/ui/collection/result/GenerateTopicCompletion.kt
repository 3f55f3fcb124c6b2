/*
 * Calls checkItemStatus only when score equals totalScore, so any lower score leaves the item
 * status unchecked.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.model.achievement.CollectionItemModel

/***
 * 如果滿分，檢查題目狀態
 *
 * */
fun CollectionQuizAnswerViewModel.checkItemStatusIfFullScore(
    score: Int,
    totalScore: Int,
    collectionItemModel: CollectionItemModel,
    itemId: Int
) {
    if (score == totalScore) {// 表示答對
        checkItemStatus(collectionItemModel, itemId)
    }
}
