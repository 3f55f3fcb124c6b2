package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInSine
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.CarPosition
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.lineThroughF78664
import com.privovio.englishwidget.ui.theme.lineThroughffffff
import com.privovio.englishwidget.ui.tutorial.MapTutorial
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt
import kotlinx.coroutines.launch

@Composable
private fun MapCollectionToastPageItem(
    context: Context,
    density: Float,
    pageIndex: Int,
    isNeedReturn: Boolean,
    setIsNeedReturn: (Boolean) -> Unit,
    setIsScrolling: (Boolean) -> Unit,
    currentProgressIndexPage: Int,
    currentCollectionItem: MapCollection,
    mapPageCollections: MapPageCollections,
    mapTutorial: MapTutorial,
    mapTutorialExt: MapTutorialExt,
    onReturnLevelClick: () -> Unit,
    onItemClick: (item: CollectionItemModel) -> Unit,
    setTutorialOffset: (isCurrentLevel: Boolean, progressOffset: Offset, itemOffset: Offset) -> Unit,
    appUserLogger: AppUserLogger,
    onCarClick: () -> Unit,
    trackingLevel: TrackingLevel,
    currentToeic: ToeicScore,
    onJumpClick: (MapCollection) -> Unit,
    isOnBoarding: Boolean = false,
) {
    val coroutineScope = rememberCoroutineScope()
    val mapCollections = mapPageCollections.mapCollections
    // -1 when the current item is not in this page's list. Every scroll target below clamps that
    // to 0 or skips it.
    val currentLevelIndex =
        remember(mapCollections, currentCollectionItem) {
            derivedStateOf {
                mapCollections.indexOfFirst { item ->
                    item.collectionItemModel.id == currentCollectionItem.collectionItemModel.id
                }
            }
        }
    // Starting one row below the current level shows it one row above the bottom edge in the
    // reversed list. Current 5 starts at 4; current 0 or -1 (not found) starts at 0.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = (currentLevelIndex.value - 1).coerceAtLeast(
            0
        )
    )

    // Reads listState.layoutInfo inside derivedStateOf, so it re-evaluates as the list scrolls,
    // not only when the keys change.
    val isCurrentLevelShowOnScreen =
        remember(currentLevelIndex.value, currentProgressIndexPage) {
            derivedStateOf {
                // Only the page holding progress can show the current level; every other page is
                // always false.
                if (pageIndex == currentProgressIndexPage) {
                    listState.layoutInfo.visibleItemsInfo.any {
                        it.index == currentLevelIndex.value
                    }
                } else {
                    false
                }
            }
        }

    // Where the current level sits relative to the visible items; decides the return button.
    val carPosition = remember(currentLevelIndex.value) { derivedStateOf {
        val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo
        // Branch order matters. visibleItemsInfo also holds the trailing Spacer at index
        // mapCollections.size. Without the first branch, a current level that is the last mission
        // and the topmost visible row would fall into Up.
        when {
            (currentLevelIndex.value == mapCollections.lastIndex) && ((visibleItemsInfo.lastOrNull()?.index
                ?: 0) == currentLevelIndex.value) -> CarPosition.ShowOnScreen

            (visibleItemsInfo.lastOrNull()?.index
                ?: 0) <= currentLevelIndex.value -> CarPosition.Up

            isCurrentLevelShowOnScreen.value -> CarPosition.ShowOnScreen

            // Checked before Down, so a page not holding progress reports AnotherPage and never Up
            // or Down by first-index comparison.
            pageIndex != currentProgressIndexPage -> CarPosition.AnotherPage

            (visibleItemsInfo.firstOrNull()?.index ?: 0) > currentLevelIndex.value -> CarPosition.Down

            else -> CarPosition.None
        }
    } }

    // The read is the effect key, so each start or stop of scrolling is pushed to the caller.
    val isScrolling = listState.isScrollInProgress
    LaunchedEffect(isScrolling) {
        setIsScrolling(listState.isScrollInProgress)
    }

    // Runs on first composition and on every change. It always clears the flag afterwards, so a
    // request is served once. A -1 index means the level is not on this page and no scroll
    // happens.
    LaunchedEffect(key1 = isNeedReturn) {
        if (isNeedReturn && currentLevelIndex.value != -1) {
            listState.scrollToItem((currentLevelIndex.value - 1).coerceAtLeast(0))
        }
        setIsNeedReturn(false)
    }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Reversed so index 0 sits at the bottom and the map climbs upward.
        LazyColumn(
            state = listState,
            reverseLayout = true
        ) {
            // Lazy keys must be unique or the list throws. The fallback includes the index so
            // items without itemKey that share title and id still differ.
            itemsIndexed(
                items = mapCollections,
                key = { index, item ->
                    item.itemKey ?: "${item.title} $index,${item.collectionItemModel.id}"
                }
            ) { index, item ->
                val currentIndex = mapCollections.indexOfFirst {
                    it.collectionItemModel.id == currentCollectionItem.collectionItemModel.id
                }
                BoxWithConstraints(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .height(
                            when (item) {
                                is MapCollection.Gift -> {
                                    117.dp
                                }

                                is MapCollection.Mission -> {
                                    110.dp
                                }
                            }
                        ),
                    contentAlignment = when {
                        // Zigzag path. First, last and even indices hug the start edge; odd ones
                        // hug the end. Index 3 aligns to CenterEnd, index 4 to CenterStart.
                        index == 0 || index == mapCollections.lastIndex || (isEven(index)) -> Alignment.CenterStart
                        else -> Alignment.CenterEnd
                    }
                ) {
                    // The last item gets no background, so no path segment extends past the final
                    // stop.
                    if (index != mapCollections.lastIndex) {
                        ItemBackground(
                            index,
                            getItemBackgroundColor(
                                index = index,
                                currentMission = currentCollectionItem,
                                itemModel = item,
                                isOnBoarding = isOnBoarding,
                            )
                        )
                    }
                    when (item) {
                        is MapCollection.Mission -> {
                            // Hidden onboarding items fade in over 500ms when they become visible.
                            // Gifts never take this path.
                            AnimatedVisibility(
                                visible = isNeedHideForOnBoarding(
                                    isOnBoarding,
                                    index
                                ).not(),
                                enter = fadeIn(
                                    tween(
                                        durationMillis = 500,
                                        easing = EaseInSine
                                    )
                                ),
                            ) {
                                MissionItem(
                                    index = index,
                                    item = item,
                                    approach = mapTutorialExt.tutorialApproach.takeIf {
                                        item.missionStatus == MapCollection.Mission.MissionStatus.CURRENT_LEVEL
                                    },
                                    tutorialZoomIn = mapTutorialExt.showZoomIn,
                                    tutorialRedPack = mapTutorialExt.showRedPack,
                                    onBackgroundPositioned = { offset, size ->
                                        when (item.missionStatus) {
                                            MapCollection.Mission.MissionStatus.CURRENT_LEVEL -> {
                                                mapTutorial.currentLevelOffset = offset
                                                mapTutorial.currentLevelOffsetToWindow =
                                                    offset
                                            }

                                            MapCollection.Mission.MissionStatus.FINISHED -> {
                                                // Only finished items below currentIndex + 3 record
                                                // their offset. When several qualify, the last one
                                                // positioned overwrites the earlier values. With
                                                // currentIndex 4, indices up to 6 qualify.
                                                if (currentIndex + 3 > index) {
                                                    mapTutorial.missionFinishOffset = offset
                                                    mapTutorial.missionFinishOffsetToWindow = offset
                                                }
                                            }

                                            else -> {
                                                // Only the item directly after the current level
                                                // becomes the coming mission. If the current level
                                                // is absent (currentIndex -1), that is index 0.
                                                if (currentIndex + 1 == index) {
                                                    mapTutorial.comingMissId = item.missionId
                                                    mapTutorial.comingOffset = offset
                                                    mapTutorial.comingOffsetToWindow = offset
                                                }
                                            }
                                        }
                                    },
                                    onTextPositioned = { offset, size ->
                                        when (item.missionStatus) {
                                            MapCollection.Mission.MissionStatus.FINISHED -> {
                                                if (currentIndex + 3 > index) {
                                                    mapTutorial.missionFinishTextOffset = offset
                                                    mapTutorial.missionFinishTextOffsetToWindow =
                                                        offset

                                                    // Arrow target for a finished item. Index 2 shifts
                                                    // +14dp/+6dp. index / 2 > 0 covers indices from 3
                                                    // up, shifting -1dp/-2dp. Indices 0 and 1 shift
                                                    // +36dp/+13dp. Index 5 gives offset.x - 1dp,
                                                    // offset.y - 2dp.
                                                    setTutorialOffset(
                                                        false,
                                                        offset,
                                                        Offset(
                                                            x = if (index == 2) {
                                                                offset.x + 14.dp.toPx()
                                                            } else {
                                                                if (index / 2 > 0) {
                                                                    offset.x - 1.dp.toPx()
                                                                } else {
                                                                    offset.x + 36.dp.toPx()
                                                                }
                                                            },
                                                            y = if (index == 2) {
                                                                offset.y + 6.dp.toPx()
                                                            } else {
                                                                if (index / 2 > 0) {
                                                                    offset.y - 2.dp.toPx()
                                                                } else offset.y + 13.dp.toPx()
                                                            }
                                                        )
                                                    )
                                                }
                                            }

                                            MapCollection.Mission.MissionStatus.CURRENT_LEVEL -> {
                                                // The current level's item offset is fixed at 70dp
                                                // by 45dp, independent of where its text was placed.
                                                setTutorialOffset(
                                                    true,
                                                    offset,
                                                    Offset(
                                                        x = 70.dp.toPx(),
                                                        y = 45.dp.toPx()
                                                    )
                                                )
                                                mapTutorial.currentLevelTextOffset = offset
                                                mapTutorial.currentLevelTextOffsetToWindow = offset
                                            }

                                            else -> {
                                                // Other statuses shift +16dp/-5dp at index 2 and
                                                // +44dp/+2dp everywhere else.
                                                setTutorialOffset(
                                                    false,
                                                    offset,
                                                    Offset(
                                                        x = if (index == 2) {
                                                            offset.x + 16.dp.toPx()
                                                        } else {
                                                            offset.x + 44.dp.toPx()
                                                        },
                                                        y = if (index == 2) {
                                                            offset.y - 5.dp.toPx()
                                                        } else offset.y + 2.dp.toPx()
                                                    )
                                                )
                                            }
                                        }
                                    },
                                    trackingLevel = trackingLevel,
                                    totalMissionToeicScore = currentToeic.score,
                                    onItemClick = onItemClick
                                )
                            }
                            when (item.missionStatus) {
                                MapCollection.Mission.MissionStatus.CURRENT_LEVEL -> {
                                    Image(
                                        painter = painterResource(id = R.drawable.map_return_button_car),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .offset(
                                                with(LocalDensity.current) {
                                                    // toPx multiplies by the local density and toDp
                                                    // divides by it again, so when density matches
                                                    // LocalDensity this yields 180 raw pixels, not
                                                    // 180dp. At density 2.0 the car sits 90dp in; at
                                                    // 3.0, 60dp.
                                                    when (index) {
                                                        0 -> {
                                                            180.dp.toPx() / density
                                                        }

                                                        else -> {
                                                            // Matches the zigzag. Even indices put the car at
                                                            // 71px, odd at 288px, under the same density
                                                            // conversion as index 0.
                                                            if (isEven(index)) 71.dp.toPx() / density else 288.dp.toPx() / density
                                                        }
                                                    }.toDp()
                                                },
                                                with(LocalDensity.current) {
                                                    when (index) {
                                                        0 -> 30.dp.toPx() / density
                                                        else -> 5.dp.toPx() / density
                                                    }.toDp()
                                                },
                                            )
                                            .wrapContentHeight(Alignment.Bottom)
                                            .height(50.dp)
                                            .width(60.dp)
                                            .then(Modifier.clickable { onCarClick() })
                                    )
                                }

                                MapCollection.Mission.MissionStatus.FINISHED -> {
                                    Box(
                                        modifier = Modifier
                                            .offset(
                                                with(LocalDensity.current) {
                                                    when {
                                                        // Index 2 is excluded from the even rule and shares
                                                        // the 288 position with odd indices.
                                                        index == 0 || (isEven(index) && index != 2) -> 71.dp.toPx() / density
                                                        else -> 288.dp.toPx() / density
                                                    }.toDp()
                                                },
                                                with(LocalDensity.current) {
                                                    when {
                                                        // Index 0 drops 4px and every other index 3px, when
                                                        // density matches.
                                                        index == 0 -> 4.dp.toPx() / density
                                                        else -> 3.dp.toPx() / density
                                                    }.toDp()
                                                },
                                            )
                                            .wrapContentHeight(Alignment.Bottom)
                                    ) {
                                        Image(
                                            contentScale = ContentScale.Fit,
                                            painter = painterResource(id = R.drawable.map_collection_item_check),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(end = 25.dp)
                                                .height(32.dp)
                                                .width(32.dp)
                                        )
                                    }
                                }

                                else -> {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.End,
                                        modifier = Modifier
                                            .offset(
                                                with(LocalDensity.current) {
                                                    (when {
                                                        // Index 2 gets its own offset and text style.
                                                        // Everything else sits at 30/10 px, when density
                                                        // matches.
                                                        index == 2 -> 290.dp
                                                        else -> 30.dp
                                                    }.toPx() / density).toDp()
                                                },
                                                with(LocalDensity.current) {
                                                    (when {
                                                        // A negative offset lifts index 2's label 30px
                                                        // upward.
                                                        index == 2 -> -30.dp
                                                        else -> 10.dp
                                                    }.toPx() / density).toDp()
                                                },
                                            )
                                            .wrapContentWidth(Alignment.End)
                                    ) {
                                        Text(
                                            text = getString(R.string.not_locked),
                                            fontSize = getNonScaledSp(17),
                                            style = if (index == 2) {
                                                MaterialTheme.typography.lineThroughF78664
                                            } else {
                                                MaterialTheme.typography.lineThroughffffff
                                            },
                                            modifier = Modifier
                                                .padding(end = 10.dp)
                                                .align(Alignment.CenterVertically),
                                            textAlign = TextAlign.Center,
                                            maxLines = 1,
                                            fontFamily = boldFontFamily,
                                            fontWeight = FontWeight.W800
                                        )
                                    }
                                }
                            }
                        }

                        is MapCollection.Gift -> {
                            // Scaled 1.3x around the center; the 1dp/2dp offset is applied before
                            // scaling.
                            GiftItem(
                                modifier = Modifier
                                    .offset(1.dp, 2.dp)
                                    .scale(1.3f)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
            }
            // This spacer takes the index after the last mission and sits at the top in the
            // reversed list. It also appears in visibleItemsInfo, which the carPosition checks
            // account for.
            item {
                Spacer(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth(),
                )
            }

        }
        // The button appears only for Up, Down and AnotherPage.
        if (carPosition.value != CarPosition.ShowOnScreen && carPosition.value != CarPosition.None) {
            Button(
                onClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastReturnClick())
                    onReturnLevelClick()
                    coroutineScope.launch {
                        // Scrolls at once. Setting isNeedReturn then reruns the effect above,
                        // which repeats the same scroll target and clears the flag.
                        listState.scrollToItem((currentLevelIndex.value - 1).coerceAtLeast(0))
                    }
                    setIsNeedReturn(true)
                },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 75.dp),
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFF7BCF7A,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = when (carPosition.value) {
                        // The arrow shows which way the level lies. AnotherPage uses the plain
                        // wording.
                        CarPosition.Up -> "⬆${getString(id = R.string.return_level)}"
                        CarPosition.Down -> "⬇${getString(id = R.string.return_level)}"
                        else -> getString(id = R.string.return_to_level)
                    },
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    fontSize = getNonScaledSp(value = 15),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
