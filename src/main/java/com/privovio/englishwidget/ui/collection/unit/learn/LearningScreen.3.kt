package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.theme.ColorFFF9F9F9
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WordCardGroupItem(
    wordList: List<Word>,
    onWordClick: (Word) -> Unit,
    onNoteClick: (Word) -> Unit,
    onVoiceClick: (Word) -> Unit,
    appUserLogger: AppUserLogger,
) {
    val pagerState = rememberPagerState { wordList.count() }
    // The logged card ids are page indices, not word ids.
    val oldPageState = remember { mutableIntStateOf(0) }
    // Log each page change together with the page shown before it
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current page as soon as collection starts, so the first log is
        // page 0 to page 0; after that it emits only when the page actually changes.
        snapshotFlow { pagerState.currentPage }.collectLatest { newPage ->
            appUserLogger.learningSlide(
                oldCardId = "${oldPageState.intValue}",
                newCardId = "$newPage"
            )
            // Set only after logging, so the next event reports this page as the old one.
            oldPageState.intValue = newPage
        }
    }
    // Each card is the width minus 80dp of padding; with 20dp spacing, 20dp of each neighbouring
    // card shows at the edges. Three cards on each side stay composed.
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
        WordCardItem(
            word = word,
            index = index,
            count = wordList.size,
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
    // Swiping is off, so the group changes only when the caller moves pagerState. Each page is one
    // inner word list from itemsWords.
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
        // Any style other than Card or List leaves the page blank.
        when (learningStyle) {
            LearningStyle.Card -> {
                // Word clicks also pass the tapped word's group so the handler sees its siblings.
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
