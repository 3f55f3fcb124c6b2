/*
 * Decides what follows a correctly answered unit of a collection. If some other unit is still
 * incomplete, it publishes an updated copy of the collection in which the answered unit is marked
 * Complete and the background image of the next unit is set. If none remains, it counts a
 * completion toast and looks up the next incomplete collection to toast. Results reach the UI only
 * through the view model's _nextUnit, _nextMapToast and _nextPokedexToast holders.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.login.XLoginHelper

/**
 * 抓點到的單位是否為該系列最後一個單位
 * 是：送出 toast for 下一個圖鑑
 * 否：更新 ui 狀態，包含下一個單位資訊
 * @param collectionItemModel CollectionItemModel 圖鑑資訊
 * @param itemId Int
 */
internal suspend fun CollectionQuizAnswerViewModel.loadNextUnit(
    collectionItemModel: CollectionItemModel,
    itemId: Int
) {
    // The answered item is skipped by id because it is only marked Complete further down; the
    // search keeps list order, so the first incomplete other unit wins.
    val nextUnit =
        collectionItemModel.items.firstOrNull { it.id != itemId && it.progress != CollectionProgress.Complete }
    if (nextUnit != null) {
        userUseCase.setCollectFirstToastMaterial()
        val bgImageResources = collectionUseCase.getBgImageResource(
            collectionItemModel.id,
            collectionItemModel.versionType
        )
        val items = collectionItemModel.items.map {
            if (it.id == itemId) {
                it.copy(progress = CollectionProgress.Complete)
            } else {
                it
            }
        }
        // Background images are matched by position, so unit id N reads entry N-1 (id 3 reads
        // index 2); a null resource list gives an empty url.
        val imageUrl = bgImageResources?.get(nextUnit.id - 1)?.imageUrl.orEmpty()
        val nextCollectionItemModel = collectionItemModel.copy(
            progressImageUrl = imageUrl,
            items = items
        )
        _nextUnit.value = nextUnit.id to nextCollectionItemModel
    } else {
        // Every other unit is already complete, so the collection counts as finished.
        userUseCase.addCompleteToastCount()
        showNextToast(collectionItemModel)
    }
}

/**
 * 顯示下一個圖鑑 toast
 * @param collectionItemModel CollectionItemModel
 */
private suspend fun CollectionQuizAnswerViewModel.showNextToast(collectionItemModel: CollectionItemModel) {
    if (collectionItemModel.versionType == CollectionVersionType.MapCollection) {
        // Logged-out users get the map list built from locally stored progress. A null result
        // becomes an empty list, so the toast value is null. Otherwise it is the first collection
        // with a larger id that is not complete.
        _nextMapToast.value = if (!XLoginHelper.isLogin()) {
            collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
        } else {
            collectionUseCase.getUserMapCollectionList()
        }?.first.orEmpty().firstOrNull { it.id > collectionItemModel.id && !it.isComplete() }
    } else {
        // Non-map collections take the second list of the pair from getUserCollection.
        _nextPokedexToast.value =
            collectionUseCase.getUserCollection().second.firstOrNull { it.id > collectionItemModel.id && !it.isComplete() }
    }
}
