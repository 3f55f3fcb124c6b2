/*
 * Turns one page of collection items into map collection cards by pairing each item with the
 * parameter at the same index, and returns the cards with computedIndex unchanged. The parameter
 * supplies the tier, the position and the flag fields, while the item becomes the map coordinate.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCertificate
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollectionParam

/**
 * 依索引將集點項目與參數組成地圖集點卡，沒有對應參數的項目會略過
 */
internal suspend fun buildMapCollections(
    pageCollectionsList: List<CollectionItemModel>,
    mapCollectionParams: List<MapCollectionParam>,
    computedIndex: Int
): Pair<List<MapCollection>, Int> =
    pageCollectionsList.mapIndexed { index, collectionItemModel ->
        val mapCollectionParam = mapCollectionParams.getOrNull(index)
        // A missing parameter gives null, which filterNotNull drops: three items with two
        // parameters yield two cards, and extra parameters are ignored.
        mapCollectionParam?.run {
            // The tier checks run top to bottom with strict less-than, so a level equal to Green's
            // startUserLevel already gets Green.
            MapCollection(
                certificate = if (userLevel < MapCertificate.Brown.startUserLevel) {
                    MapCertificate.Orange
                } else if (userLevel < MapCertificate.Green.startUserLevel) {
                    MapCertificate.Brown
                } else if (userLevel < MapCertificate.Blue.startUserLevel) {
                    MapCertificate.Green
                } else if (userLevel < MapCertificate.Gold.startUserLevel) {
                    MapCertificate.Blue
                } else {
                    MapCertificate.Gold
                },
                mapCoordinate = collectionItemModel,
                userPosition = position,
                isNeedShowFlag = isNeedShowFlag,
                flagToeicScore = flagToeicScoreText
            )
        }
    }.filterNotNull() to computedIndex
