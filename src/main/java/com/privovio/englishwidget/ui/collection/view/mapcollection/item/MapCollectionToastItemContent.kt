/*
 * Draws one row of a lazy list of map collections: an optional jump flag followed by a collection
 * card. A row is current when its collection item id matches currentCollectionItem's. Only the
 * current row can show progress, the toast tutorial and the car, and only it gets an enabled
 * tutorial-offset wrapper. Callbacks and shared values pass through unchanged, except that the
 * jump callback is bound to the row's own item.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.tutorial.MapTutorial
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt

class MapCollectionToastItemContent(
    private val items: List<MapCollection>,
    private val currentCollectionItem: MapCollection,
    private val mapTutorial: MapTutorial,
    private val mapTutorialExt: MapTutorialExt,
    private val density: Float,
    private val context: Context,
    private val trackingLevel: TrackingLevel,
    private val onItemClick: (MapCollection) -> Unit,
    private val setTutorialOffset: (List<Float>, Float, Float) -> Unit,
    private val onCarClick: () -> Unit,
    private val currentToeic: ToeicScore,
    private val isOnBoarding: Boolean,
    private val onJumpClick: (MapCollection) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list supplies the index, which must be below items.size or the lookup throws.
        val item = items[index]

        //使用目前是哪一個Collection Item, 決定是否啟用教學
        val isCurrentItem = item.collectionItemModel.id == currentCollectionItem.collectionItemModel.id

        if (item.isNeedShowFlag) {
            val highlightBorderColor = item.mapCertificate.flagLineColor
            val fullBackgroundColor = item.mapCertificate.flagColor

            // The label is the toeic_label string with flagText appended.
            JumpLevelItem(
                mapCollection = item,
                flagText = getString(
                    id = R.string.toeic_label
                ) + "${item.flagText}",
                onJumpClick = { onJumpClick(item) },
                flagLineColor = highlightBorderColor,
                color = fullBackgroundColor
            )
        }

        // Any row that is not current, or any tutorial state other than Toast, gets false.
        val tutorialEnable = mapTutorial == MapTutorial.Toast && isCurrentItem
        //判斷是否啟用Car
        val carEnable = when (mapTutorialExt) {
            // Each of these five Toast values enables the car on the current row only; any other
            // value disables it on every row.
            MapTutorialExt.ToastOrange, MapTutorialExt.ToastBrown, MapTutorialExt.ToastGreen, MapTutorialExt.ToastBlue, MapTutorialExt.ToastGold -> isCurrentItem
            else -> false
        }

        CollectionToastItem(
            density = density,
            context = context,
            level = trackingLevel,
            collection = item,
            isProgressing = isCurrentItem,
            needShowToastTutorial = tutorialEnable,
            needShowToastTutorialExt = carEnable,
            onItemClick = onItemClick,
            setTutorialOffset = remember(setTutorialOffset, isCurrentItem) {
                // The remember keys keep one wrapper across recompositions and build a new one
                // when the callback or isCurrentItem changes. The wrapper is enabled by
                // isCurrentItem rather than tutorialEnable, so mapTutorial does not affect it.
                MapCollectionToastTutorialOffset(
                    preTutorialOffset = setTutorialOffset,
                    tutorialEnable = isCurrentItem
                )
            },
            onCarClick = onCarClick,
            score = currentToeic,
            isOnBoarding = isOnBoarding
        )
    }
}
