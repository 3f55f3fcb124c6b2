package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import kotlinx.coroutines.launch

// Draws the learning screen: a toast, a collection group tab row with pager sync, the word list
// and the learning settings.
@Composable
fun LearningScreen(
    context: Context,
    collection: CollectionItemModel,
    learningStyle: LearningStyle,
    setLearningStyle: (LearningStyle) -> Unit,
    resetPagerIndex: Int,
    setResetPagerIndex: (Int) -> Unit,
    onWordClick: (
        word: Word,
        wordList: List<Word>,
        level: Int
    ) -> Unit,
    onNoteClick: (word: Word) -> Unit,
    onVoiceClick: (word: Word) -> Unit,
    onTestClick: (Int) -> Unit,
    appUserLogger: AppUserLogger,
    onTutorialOffsetParam: (Pair<Offset, Offset>) -> Unit
) {
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // A completed collection opens on its last item instead of the last in-progress one.
    val targetLearningItemIndex = if (collection.isComplete) {
        collection.items.lastIndex
    } else {
        // indexOfLast gives -1 when no item is in progress, so this falls back to the first page;
        // for items [done, progress, progress, locked] it opens page 2.
        collection.items.indexOfLast { it.isProgress }.coerceAtLeast(0)
    }
    val pagerState = rememberPagerState(
        initialPage = targetLearningItemIndex,
        pageCount = { collection.items.count() }
    )

    // Keyed on the collection as well as the page, so a new collection is read from again instead
    // of an index into the old list.
    val learningItem by remember(
        key1 = pagerState.currentPage,
        key2 = collection
    ) {
        derivedStateOf {
            collection.items[pagerState.currentPage]
        }
    }

    LaunchedEffect(key1 = resetPagerIndex) {
        // -1 means no reset is pending; any other value is a page to jump to once.
        if (resetPagerIndex != -1) {
            pagerState.scrollToPage(resetPagerIndex)
            // Clearing back to -1 lets a later request for the same index change the key and run
            // this effect again.
            setResetPagerIndex(-1)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LearningToastItem(
            toastCollection = collection
        )

        // tabRow weight 0.16f
        LearningCollectionGroupTabItem(
            context = context,
            modifier = Modifier
                .weight(0.16f)
                .onPlaced {
                    // Root coordinates let the tutorial overlay place its highlight over the tab
                    // row; this runs on every placement, so the caller gets updated bounds.
                    val boundsInRoot = it.boundsInRoot()
                    onTutorialOffsetParam(
                        Pair(
                            boundsInRoot.topLeft,
                            boundsInRoot.bottomRight
                        )
                    )
                },
            pagerState = pagerState,
            collection = collection,
            onTabClick = { index ->
                when (collection.versionType) {
                    CollectionVersionType.PokedexCollection -> {
                        // Old: 舊圖鑑
                        coroutineScope.launch {
                            // Pokedex collections scroll at once and log afterwards, whatever the
                            // logging result.
                            pagerState.animateScrollToPage(index)
                        }
                        val oldCollectionGroupTabClickEvent =
                            OldCollectionEvent.ToastWordListSwitch()
                        appUserLogger.logAndTriggerPurchaseEvent(oldCollectionGroupTabClickEvent)
                    }

                    CollectionVersionType.MapCollection -> {
                        // New: 新圖鑑
                        val onSegmentClickEvent =
                            NewCollectionEvent.ToastMapIngredientClick()
                        // Map collections move the pager only after logging reports success, so
                        // the tab row may not follow a failed log.
                        appUserLogger.logAndTriggerPurchaseEvent(
                            eventParam = onSegmentClickEvent,
                            isSuccessCallback = {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                        )
                    }

                    else -> {}
                }
            }
        )

        // word list weight 0.64f
        LearningCollectionWordItem(
            modifier = Modifier.weight(0.64f),
            pagerState = pagerState,
            wordList = collection.items.map { it.word },
            learningStyle = learningStyle,
            onWordClick = { word, wordList ->
                onWordClick(
                    word,
                    wordList,
                    learningItem.id
                )
            },
            onNoteClick = onNoteClick,
            onVoiceClick = onVoiceClick,
            appUserLogger = appUserLogger
        )

        // learningSetting 20%
        LearningSettingItem(
            modifier = Modifier.weight(0.2f),
            name = learningItem.name,
            complete = learningItem.isComplete,
            learningStyle = learningStyle,
            onStyleChange = setLearningStyle,
            onTestClick = {
                onTestClick(learningItem.id)
            }
        )
    }
}
