/*
 * Publishes the name, last-stage image and animation image of the item whose id matches as an
 * AnimModel for the UI. An unknown id leaves _showAnim unchanged.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.collection.AnimModel

/**
 * 設置 AnimModel 資訊，供 UI 播放動畫
 * @param collectionItemModel CollectionItemModel
 * @param itemId Int
 */
internal fun CollectionQuizAnswerViewModel.showPlayAnim(
    collectionItemModel: CollectionItemModel,
    itemId: Int
) {
    // With duplicate ids, only the first match is used.
    val nextUnit = collectionItemModel.items.firstOrNull { it.id == itemId }
    nextUnit?.let {
        _showAnim.value = AnimModel(
            name = it.name,
            baseImageUrl = it.lastStageImageURL,
            otherImageUrl = it.animImageURL
        )
    }
}
