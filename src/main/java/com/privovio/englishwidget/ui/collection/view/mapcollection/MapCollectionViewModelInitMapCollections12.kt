/*
 * Turns the loaded collections and a requested id into map state: it picks the collection to show,
 * groups the collections into certificate pages with completion and lock summaries, publishes
 * both, then sets the last progressed collection and the older-user flag.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapToeicChoice

internal class MapCollectionViewModelInitMapCollections12(
    private val viewModel: MapCollectionViewModel
) {

    suspend operator fun invoke(collectionPair: Pair<List<MapCollection>, Int>) {
        val mapCollection = collectionPair.first
        val collectionId = collectionPair.second
        // An id of 0 means no collection was requested. For example, with id 1 complete, id 2 in
        // progress and id 3 untouched, the else branch picks 2. A non-zero id with no match gives
        // null.
        val target = if (collectionId != 0) {
            // 指定題庫
            mapCollection.find { it.collectionItemModel.id == collectionId }
        } else {
            // 記錄最後進度
            val last = mapCollection.findLast { it.collectionItemModel.isProgress || it.collectionItemModel.isComplete }
            // The progress is saved only for a logged-in user who is not in onboarding.
            if (last != null && XLoginHelper.isLogin() && !viewModel.isOpenOnBoarding()) {
                //儲存當前進度
                viewModel.userProgressDataStore.setUserMapCollectionProgress(last.collectionItemModel.id)
            }
            last
        }

        // This is computed again here because the requested-id branch does not produce it.
        val lastProgress = mapCollection.findLast { it.collectionItemModel.isProgress || it.collectionItemModel.isComplete }

        //按照認證分類列表
        val pages = mapCollection
            .groupBy { it.mapCertificate }
            .mapIndexed { index, mapCollectionByType ->

                val localMapCollection = mutableListOf<MapCollection>()
                var isComplete = 0
                // This becomes true once any collection in the group is unlocked. For example,
                // locked, unlocked, locked gives true with size 3.
                var isPassLock = false
                mapCollectionByType.forEach {
                    it.apply {
                        if (isPassLock.not() && it.collectionItemModel.isLock.not()) {
                            isPassLock = true
                        }
                        if (it.collectionItemModel.isComplete) {
                            isComplete++
                        }
                        localMapCollection.add(it)
                    }
                }

                val toeicChoice = MapToeicChoice(
                    completeSize = isComplete,
                    size = localMapCollection.size,
                    isPassLock = isPassLock
                )
                MapPageCollections(localMapCollection, toeicChoice, index)
            }

        viewModel._currentMapCollection.emit(target)
        viewModel._mapCollectionPages.emit(pages)

        lastProgress?.apply {
            viewModel._lastCollection.value = this.collectionItemModel ?: return@apply
        }
        // 判斷老用戶
        val completeList = mapCollection.findLast { it.collectionItemModel.isComplete }
        // Any completed collection marks an older user. Otherwise the flag is set to false, after
        // the toast is reset, only when nothing is in progress and the not-finished toast has not
        // been shown; in every other case it is left unchanged.
        if (completeList != null) {
            viewModel._isOlderUser.value = true
        } else {
            if(lastProgress == null && viewModel.userCase.isAlreadyShowNotFinishToastAlert().not()) {
                viewModel.userCase.reSetNotFinishedToast()
                viewModel._isOlderUser.value = false
            }
        }
    }

}
