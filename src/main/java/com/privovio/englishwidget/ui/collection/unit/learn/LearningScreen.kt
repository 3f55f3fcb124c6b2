/*
 * Builds the word-learning screen for one collection: a header with the collection image and name,
 * a row of material tabs, a pager of word groups, and a strip with a style toggle and a test
 * button. LearningScreen creates a single PagerState and hands it to both the tab row and the word
 * pager, so a tab click scrolls the pager and the pager's current page decides which tab is
 * selected. The current page also picks the collection item whose id goes with word clicks and
 * test clicks. The caller owns the learning style and a one-shot reset index, which it passes in
 * and receives back through setter callbacks. Each word group is shown either as swipeable cards
 * with their own pager and slide logging, or as a vertical list.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshotFlow
import com.privovio.englishwidget.ui.theme.ColorFFF9F9F9
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Tab
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF9F9F9
import androidx.compose.foundation.layout.height
import androidx.compose.material.TabRow
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.model.achievement.CollectionProgress
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFFFFFF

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
    // Tab clicks arrive as plain callbacks outside composition, while animateScrollToPage is a
    // suspend function, so the click handlers launch the scroll in this composition-bound scope.
    val coroutineScope = rememberCoroutineScope()
    // Picks the page to open on. A complete collection opens on its last item. Otherwise it opens
    // on the last item whose isProgress is true. For example, items [done, in progress, locked]
    // open on page 1. When no item is in progress, indexOfLast returns -1 and coerceAtLeast turns
    // that into page 0.
    val targetLearningItemIndex = if (collection.isComplete) {
        collection.items.lastIndex
    } else {
        collection.items.indexOfLast { it.isProgress }.coerceAtLeast(0)
    }
    // initialPage only counts when the pager state is first created, so a later change to
    // targetLearningItemIndex does not move the pager. pageCount is a lambda that reads
    // collection.items each time, so the page count follows the collection currently passed in.
    val pagerState = rememberPagerState(
        initialPage = targetLearningItemIndex,
        pageCount = { collection.items.count() }
    )

    // The item shown on the current page. Keying remember on both the page and the collection
    // rebuilds the derived state when either one changes, so a new collection object with the same
    // page still yields the new item. Indexing items by currentPage assumes the page is within the
    // item list.
    val learningItem by remember(
        key1 = pagerState.currentPage,
        key2 = collection
    ) {
        derivedStateOf {
            collection.items[pagerState.currentPage]
        }
    }

    // Handles a one-shot request from the caller, where -1 means no request. The effect restarts
    // on each new value, jumps to the page without animation, and then sets the value back to -1.
    // Resetting matters: asking for page 2 twice in a row would otherwise leave the key unchanged,
    // and the second request would never scroll. After the reset, the effect runs once more with
    // -1 and does nothing.
    LaunchedEffect(key1 = resetPagerIndex) {
        if (resetPagerIndex != -1) {
            pagerState.scrollToPage(resetPagerIndex)
            setResetPagerIndex(-1)
        }
    }

    // Stacks, from top to bottom: the header, the material tabs, the word pager and the settings
    // strip. The word pager and the settings strip get weights of 0.64 and 0.2.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed-height header with the collection image and name.
        LearningToastItem(
            toastCollection = collection
        )

        // tabRow weight 0.16f
        LearningCollectionGroupTabItem(
            context = context,
            modifier = Modifier
                .weight(0.16f)
                .onPlaced {
                    // Reports the tab row's corners in root coordinates to the caller as a
                    // (topLeft, bottomRight) pair. onPlaced runs on every placement, so the caller
                    // can receive the pair more than once.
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
                    // For this version type the pager starts animating right away, and the click
                    // event is logged alongside it.
                    CollectionVersionType.PokedexCollection -> {
                        // Old: 舊圖鑑
                        coroutineScope.launch {
                            // The scroll runs in its own coroutine, so the logging call below does
                            // not wait for the animation to finish.
                            pagerState.animateScrollToPage(index)
                        }
                        val oldCollectionGroupTabClickEvent =
                            OldCollectionEvent.ToastWordListSwitch()
                        appUserLogger.logAndTriggerPurchaseEvent(oldCollectionGroupTabClickEvent)
                    }

                    // For this version type the page changes only when logAndTriggerPurchaseEvent
                    // calls onContinue. The scroll is placed inside that callback instead of
                    // running unconditionally. Any other version type ignores tab clicks.
                    CollectionVersionType.MapCollection -> {
                        // New: 新圖鑑
                        val onSegmentClickEvent =
                            NewCollectionEvent.ToastMapIngredientClick()
                        appUserLogger.logAndTriggerPurchaseEvent(
                            event = onSegmentClickEvent,
                            onContinue = {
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
            itemsWords = collection.items.map { it.word },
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
            itemName = learningItem.name,
            isComplete = learningItem.isComplete,
            learningStyle = learningStyle,
            setLearningStyle = setLearningStyle,
            onTestClick = {
                onTestClick(learningItem.id)
            }
        )
    }
}

/**
 * Draws one word as a fixed-width card. A background image fills the card, and a column is laid
 * over it with a position counter at the top, the word with its type and translations in the
 * middle, and the pronunciation and note buttons at the bottom. A tap on the voice or note button
 * goes to that button's own clickable, and a tap anywhere else on the card calls onWordClick. Each
 * callback takes no arguments, because WordCardGroupItem binds the word before passing the
 * callbacks in.
 */
@Composable
fun WordCardItem(
    word: Word,
    index: Int,
    total: Int,
    onWordClick: () -> Unit,
    onNoteClick: () -> Unit,
    onVoiceClick: () -> Unit
) {
    // The card's width is fixed at 285dp, whatever space the pager page has.
    Card(
        modifier = Modifier
            .width(285.dp)
            .clickable {
                onWordClick()
            },
        shape = RoundedCornerShape(20.dp),
        backgroundColor = colorFFFFEDBD
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_bg_practice),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Shows the position as 1-based. For example, index 0 out of 5 words reads "1/5".
            Text(
                modifier = Modifier.padding(top = 20.dp),
                text = "${index + 1}/${total}",
                color = colorFF563C1C,
                fontSize = getNonScaledSp(sp = 16),
                fontWeight = FontWeight.W600,
                fontFamily = boldFontFamily
            )
            // Groups the word, its type and its translations so that SpaceBetween in the outer
            // column keeps this block between the counter and the buttons.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // BoldText takes a plain number for fontSize, while the Text calls here go through
                // getNonScaledSp.
                BoldText(
                    modifier = Modifier.padding(bottom = 40.dp),
                    text = word.text,
                    color = colorFF563C1C,
                    fontSize = 31
                )

                Text(
                    modifier = Modifier.padding(bottom = 15.dp),
                    text = word.type,
                    color = colorFF563C1C,
                    fontSize = getNonScaledSp(sp = 19),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                Text(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    text = word.translations,
                    color = colorFF563C1C,
                    fontSize = getNonScaledSp(sp = 19),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )
            }

            // 發音 與 筆記
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {

                // The pronunciation button. Its clickable covers only this icon-and-label column
                // and its padding.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable {
                            onVoiceClick()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_volume),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier.padding(vertical = 11.dp),
                        text = getString(id = R.string.pronunciation_label),
                        color = colorFF563C1C,
                        fontSize = getNonScaledSp(sp = 14),
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                }

                // The note button, which sits beside the pronunciation button.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable {
                            onNoteClick()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The star is filled when word.isInNotebook is true. The icon changes only
                    // when the composable receives a Word with a different flag; tapping the
                    // button does not flip it by itself.
                    Image(
                        painter = painterResource(
                            if (word.isInNotebook)
                                R.drawable.ic_group_star_selected
                            else
                                R.drawable.ic_group_star
                        ),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier.padding(vertical = 11.dp),
                        text = getString(id = R.string.notes_label),
                        color = colorFF563C1C,
                        fontSize = getNonScaledSp(sp = 14),
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                }

            }
        }
    }
}

/**
 * Shows one group of words as a horizontally swipeable pager of cards and logs each slide through
 * appUserLogger. This pager state is separate from the screen-level pager, so each group starts at
 * its first card. Clicks on a card are forwarded with that card's word.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WordCardGroupItem(
    wordList: List<Word>,
    onWordClick: (Word) -> Unit,
    onNoteClick: (Word) -> Unit,
    onVoiceClick: (Word) -> Unit,
    appUserLogger: AppUserLogger,
) {
    // The page count lambda reads wordList.size each time, so the card count follows the list that
    // is passed in.
    val pagerState = rememberPagerState { wordList.count() }
    // Holds the page shown before the current one, so each log entry can name both the old and new
    // cards. It starts at 0, the pager's first page.
    val oldPageState = remember { mutableIntStateOf(0) }
    // Log each page change together with the page shown before it
    LaunchedEffect(Unit) {
        // snapshotFlow also emits the page that is current when collection starts. The first entry
        // is therefore logged as old "0", new "0". A swipe from card 0 to card 1 then logs ("0",
        // "1") and stores 1 as the old page. Because of Unit, the effect runs once for as long as
        // this composable stays in composition.
        snapshotFlow { pagerState.currentPage }.collectLatest { newPage ->
            appUserLogger.learningSlide(
                oldCardId = "${oldPageState.intValue}",
                newCardId = "$newPage"
            )
            oldPageState.intValue = newPage
        }
    }
    // A 40dp horizontal content padding with Fill page size makes each card narrower than the
    // pager, so the neighbouring cards peek in at the sides with a 20dp gap. Three pages on each
    // side of the visible one stay composed, so nearby cards are already built when the user
    // swipes.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFFF9F9F9),
        contentPadding = PaddingValues(
            horizontal = 40.dp,
            vertical = 12.dp
        ),
        pageSize = PageSize.Fill,
        beyondViewportPageCount = 3,
        pageSpacing = 20.dp,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
        userScrollEnabled = true,
        reverseLayout = false,
        key = null,
        pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
            state = pagerState,
            orientation = Orientation.Horizontal
        )
    ) { index ->
        val word = wordList[index]
        // Each page's callbacks capture that page's word, so the group-level callbacks receive the
        // Word without needing an index.
        WordCardItem(
            word = word,
            index = index,
            total = wordList.size,
            onWordClick = {
                onWordClick(word)
            },
            onNoteClick = {
                onNoteClick(word)
            },
            onVoiceClick = {
                onVoiceClick(word)
            },
        )
    }
}

/**
 * The screen-level pager that holds one word group per collection item. Page i shows
 * itemsWords[i], so that list has to be in the same order as collection.items for the tab row and
 * the learning item to match. Because userScrollEnabled is false, the user cannot swipe here. The
 * page changes only through the tab clicks and the reset index in LearningScreen. With
 * beyondViewportPageCount set to 0, only the visible group is kept composed once a scroll settles.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LearningCollectionWordItem(
    modifier: Modifier,
    pagerState: PagerState,
    itemsWords: List<List<Word>>,
    learningStyle: LearningStyle,
    onWordClick: (Word, List<Word>) -> Unit,
    onNoteClick: (Word) -> Unit,
    onVoiceClick: (Word) -> Unit,
    appUserLogger: AppUserLogger,
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFFF9F9F9),
        contentPadding = PaddingValues(0.dp),
        pageSize = PageSize.Fill,
        beyondViewportPageCount = 0,
        pageSpacing = 0.dp,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
        userScrollEnabled = false,
        reverseLayout = false,
        key = null,
        pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
            state = pagerState,
            orientation = Orientation.Horizontal
        )
    ) { index ->
        val wordList = itemsWords[index]
        // The current style decides whether the group is shown as cards or as a list. Any other
        // style shows nothing.
        when (learningStyle) {
            LearningStyle.Card -> {
                // The word click also carries the whole group, so the caller receives the word
                // together with its list.
                WordCardGroupItem(
                    wordList = wordList,
                    onWordClick = {
                        onWordClick(it, wordList)
                    },
                    onNoteClick = onNoteClick,
                    onVoiceClick = onVoiceClick,
                    appUserLogger = appUserLogger
                )
            }

            LearningStyle.List -> {
                // Same forwarding as the card branch: the clicked word plus the group it belongs
                // to.
                WordListGroupItem(
                    wordList = wordList,
                    onWordClick = {
                        onWordClick(it, wordList)
                    },
                    onNoteClick = onNoteClick,
                    onVoiceClick = onVoiceClick
                )
            }

            else -> {}
        }
    }
}

// Lays out a scrollable list of words and forwards taps on each word's
// main, note and voice controls to the matching callbacks.
@Composable
fun WordListGroupItem(
    wordList: List<Word>,
    onWordClick: (Word) -> Unit,
    onNoteClick: (Word) -> Unit,
    onVoiceClick: (Word) -> Unit
) {
    // Scroll position for this group's list, kept for as long as this composable stays in
    // composition.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = state
    ) {
        // Each row gets a test tag built from its position, such as "test_word_item_0" for the
        // first word. The callbacks pass on the Word that WordItem hands back.
        itemsIndexed(wordList) { index, word ->
            WordItem(modifier = Modifier.testTag("test_word_item_$index"),
                word = word,
                isShowNoteBtn = true,
                isShowVoiceBtn = true,
                onWordClick = {
                    onWordClick(it)
                },
                onNoteClick = {
                    onNoteClick(it)
                },
                onVoiceClick = {
                    onVoiceClick(it)
                })
        }
    }
}

// Tab item that shows a learning material with its image, title, lock and check marks.
// Clicking a locked item shows a toast instead of selecting it.
@Composable
fun LearningCollectionTabItem(
    context: Context,
    item: CollectionItemModel.Item,
    isSelect: Boolean,
    isUnlocked: Boolean,
    isLastItem: Boolean = false,
    onTabClick: () -> Unit
) {
    // Taps on a locked tab never reach onTabClick. They show the materials_locked string as a
    // toast instead, so a locked material cannot become the current page this way.
    Tab(
        selected = isSelect,
        onClick = {
            if (isUnlocked) {
                onTabClick()
            } else {
                context.showToast(context.getString(R.string.materials_locked))
            }
        },
        content = {
            Box(
                modifier = Modifier.padding(start = 4.dp),
                contentAlignment = Alignment.TopStart

            ) {
                // The rounded tile behind the image and name. It is clipped to a 13dp radius, and
                // its border is drawn with the same radius.
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp,
                            vertical = 0.dp
                        )
                        .clip(RoundedCornerShape(13.dp))
                        .background(colorFFF9F9F9)
                        .border(
                            width = if (isSelect) {
                                4.dp
                            } else 0.dp,
                            color = if (isSelect) {
                                colorFFDDAF78
                            } else {
                                Color.Transparent
                            },
                            shape = RoundedCornerShape(13.dp)
                        ),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 7.dp, bottom = 10.dp)
                            .alpha(
                                if (isUnlocked) {
                                    1f
                                } else {
                                    0.5f
                                }
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The material image is loaded asynchronously from item.imageUrl, and
                        // ContentScale.Inside keeps it from being scaled up past its own size.
                        Image(
                            painter = rememberAsyncImagePainter(
                                item.imageUrl
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .width(42.dp)
                                .padding(
                                    top = 7.dp,
                                ),
                            contentScale = ContentScale.Inside
                        )
                        // The item name is limited to one line and centred, with 15 passed as
                        // AutoSizeText's maxFontSize.
                        AutoSizeText(
                            text = item.name,
                            modifier = Modifier.padding(
                                top = 5.dp,
                                bottom = 3.dp
                            ),
                            color = colorFF563C1C,
                            fontWeight = FontWeight.W700,
                            fontFamily = boldFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            maxFontSize = 15
                        )
                    }
                    // Completed items get a badge in the tile's top-right corner: a 22dp
                    // background image with a check icon centred on top of it.
                    if (item.isComplete()) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_material_checked_background),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(22.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.Fit
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_check_right_up),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 6.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }

                // Drawn after the tile in the outer Box, so the lock icon lies on top of the
                // dimmed content, centred near the top.
                if (!isUnlocked) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_group_lock),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .align(Alignment.TopCenter),
                        contentScale = ContentScale.Crop
                    )
                }

                // Every tab except the last gets a right-pointing triangle at its end edge, which
                // leads to the next material. isLastItem defaults to false, so callers have to
                // pass true for the final tab.
                if (!isLastItem) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_triangle_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .align(Alignment.CenterEnd),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    )
}

/**
 * toast item area
 */
@Composable
fun LearningToastItem(
    toastCollection: CollectionItemModel,
) {
    // A fixed 102dp-high row with the collection image in a 107x57dp box, followed by the
    // collection name.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(102.dp)
            .padding(horizontal = 23.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier.size(107.dp, 57.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is loaded asynchronously from pokedexImageUrl and scaled with Fit, so it
            // keeps its aspect ratio inside the box.
            Image(
                painter = rememberAsyncImagePainter(
                    model = toastCollection.pokedexImageUrl
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }

        Text(
            modifier = Modifier.padding(start = 15.dp),
            text = toastCollection.name,
            color = colorFF563C1C,
            fontSize = 16.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
    }
}

/** 下方單字收集系列列表 */
@Composable
fun LearningCollectionGroupTabItem(
    context: Context,
    modifier: Modifier,
    backgroundColor: Color = Color.White,
    pagerState: PagerState,
    collection: CollectionItemModel,
    onTabClick: (index: Int) -> Unit,
) {
    // Gives the tab row a fixed 93dp height, which the TabRow fills through fillMaxSize on the
    // modifier passed in.
    Box(
        modifier = Modifier
            .height(93.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The selected tab comes from pagerState.currentPage, so selection follows the pager
        // whether it moved through a tab click or through the reset index. The indicator and
        // divider are empty, because LearningCollectionTabItem draws the selection itself as a
        // border.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            backgroundColor = backgroundColor,
            indicator = {},
            divider = {},
            tabs =
            {
                collection.items.forEachIndexed { index, item ->
                    val isCurrentPage = pagerState.currentPage == index
                    // Any progress value other than Lock counts as unlocked, so in-progress and
                    // completed items can both be tapped.
                    val unlock = item.progress != CollectionProgress.Lock
                    // Each tab's click is bound to its own index, and isLastItem is true only for
                    // the final item, so only that tab has no arrow.
                    LearningCollectionTabItem(
                        context = context,
                        item = item,
                        isSelect = isCurrentPage,
                        isUnlocked = unlock,
                        isLastItem = index == collection.items.size - 1,
                        onTabClick = { onTabClick(index) }
                    )
                }
            }
        )
    }
}

/**
 * The bottom strip under the word pager. It shows a hint, a button that switches between card and
 * list style, and a test button. A finished item gets a plain review button, and an unfinished one
 * gets a start button over a looping animation. Both test buttons call the same onTestClick, which
 * LearningScreen binds to the current item's id. The learning style is owned by the caller: this
 * function only reads it and asks for the other value through setLearningStyle.
 */
@Composable
fun LearningSettingItem(
    modifier: Modifier,
    itemName: String,
    isComplete: Boolean,
    learningStyle: LearningStyle,
    setLearningStyle: (LearningStyle) -> Unit,
    onTestClick: () -> Unit
) {
    // The animation is loaded from the "toast_button.json" asset. It is loaded even when the item
    // is complete and the animation is not shown.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("toast_button.json")
    )
    // Loops the animation forever. progress is read inside the lambda passed to LottieAnimation,
    // so each frame is read when the animation draws rather than recomposing the whole strip.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(125.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed hint line above the two controls.
        Text(
            modifier = Modifier
                .padding(top = 12.dp),
            text = getString(R.string.complete_test_and_get_material),
            color = ColorFF555555,
            fontSize = 15.nonScaledSp,
            textAlign = TextAlign.Center
        )

        // Spaces the style toggle and the test button evenly across the width.
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 切換學習風格
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable {
                        // Asks the caller for the other style: Card becomes List, and List becomes
                        // Card. The screen changes only once the caller passes the new style back
                        // in.
                        setLearningStyle(
                            when (learningStyle) {
                                LearningStyle.Card -> {
                                    LearningStyle.List
                                }
                                LearningStyle.List -> {
                                    LearningStyle.Card
                                }
                            }
                        )
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon and the label below show the style a tap would switch to, not the
                // current one. In Card mode, for example, they show the list icon and the list
                // label.
                Image(
                    painter = painterResource(
                        id = when (learningStyle) {
                            LearningStyle.Card -> {
                                R.drawable.ic_learning_list
                            }
                            LearningStyle.List -> {
                                R.drawable.ic_learning_card
                            }
                        }
                    ),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = when(learningStyle) {
                        LearningStyle.Card -> {
                            getString(R.string.list_label)
                        }
                        LearningStyle.List -> {
                            getString(R.string.word_card)
                        }
                    },
                    color = ColorFF563C1C,
                    fontSize = 13.nonScaledSp,
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )
            }

            // 完成後顯示。
            if (isComplete) {
                // A finished item shows a plain green review button instead of the animated start
                // button.
                Button(
                    onClick = { onTestClick() },
                    elevation = null,
                    shape = RoundedCornerShape(30.dp),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = if (isComplete) ColorFF7BCF7A else ColorFFDDAF78,
                        contentColor = Color.White,
                        disabledContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        text = getString(R.string.review_test),
                        color = Color.White,
                        fontSize = 19.nonScaledSp,
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                }
            } else {
                // An unfinished item shows the start-test text on top of the looping animation.
                // The whole Box is clickable, so a tap on the animation or on the text starts the
                // test.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clickable {
                            onTestClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The animation is drawn first, so the text that follows in the Box is painted
                    // on top of it.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(top = 4.dp),
                        contentScale = ContentScale.FillWidth
                    )

                    Text(
                        modifier = Modifier.padding(horizontal = 60.dp, vertical = 13.dp),
                        text = getString(R.string.start_test),
                        color = Color.White,
                        fontSize = 19.nonScaledSp,
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                }
            }
        }
    }
}
