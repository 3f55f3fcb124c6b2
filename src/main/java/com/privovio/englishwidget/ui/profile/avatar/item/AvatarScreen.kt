/*
 * Shows the avatar-frame screen by collecting AvatarState from the view model and choosing between
 * a single mission-frame list, used when opened from LotteryFrom.Nps, and a tabbed pager
 * otherwise. Frame clicks from either layout go to viewModel.setMyAvatar, and tab clicks go to
 * viewModel.clickTab while also scrolling the pager. A one-time effect first shows a toast for a
 * newly obtained frame, then collects setAvatarSuccess to show a completion toast on each
 * emission. In the tabbed layout, the pager state drives both the selected tab and the visible
 * page, with one page per AvatarPageType value.
 */
package com.privovio.englishwidget.ui.profile.avatar.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.ui.profile.avatar.AvatarPageType
import com.privovio.englishwidget.ui.profile.avatar.AvatarState
import com.privovio.englishwidget.ui.profile.avatar.AvatarViewModel
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFE3CCAF
import com.privovio.englishwidget.view.dialog.LotteryFrom
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun AvatarScreen(
    modifier: Modifier = Modifier,
    avatarFrame: AvatarFrame?,
    from: LotteryFrom?,
    goToGroup: () -> Unit,
    goToGradeBattle: () -> Unit,
    viewModel: AvatarViewModel = koinViewModel()
) {
    // Each new AvatarState emitted by the view model recomposes the screen with the new lists and
    // currentPage.
    val state by viewModel.avatarState.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, so it runs once while the screen stays in composition. The obtained-frame
    // toast must come before collectLatest, because collectLatest suspends until the flow
    // completes and code after it would wait until then.
    LaunchedEffect(Unit) {
        avatarFrame?.let {
            // A null avatarFrame skips this toast. Otherwise the frame's displayName fills the
            // placeholder in the obtained_avatar format string.
            val msg = String.format(context.getString(R.string.obtained_avatar), it.displayName)
            context.showToast(msg)
        }
        viewModel.setAvatarSuccess.collectLatest {
            context.showToast(context.getString(R.string.avatar_setting_complete))
        }
    }
    Column(modifier = modifier) {
        // A null from is not equal to Nps, so it takes the tabbed branch.
        if (from == LotteryFrom.Nps) {
            AvatarNpsScreenItem(state.missionFrameList,
                onClickAvatarFrame = {
                    viewModel.setMyAvatar(it)
                })
        } else {
            AvatarScreenItem(state,
                onClickTab = {
                    viewModel.clickTab(it)
                },
                onClickAvatarFrame = {
                    viewModel.setMyAvatar(it)
                },
                goToGroup = goToGroup,
                goToGradeBattle = goToGradeBattle)
        }
    }
}

/**
 * Shows only the mission frames, with no tabs and no navigation callbacks, so frame clicks are the
 * only action on this layout.
 */
@Composable
private fun AvatarNpsScreenItem(
    missionFrameList: List<AvatarFrame>,
    onClickAvatarFrame: (AvatarFrame) -> Unit) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .padding(top = 16.dp)
    ) {
        AvatarFrameItems(missionFrameList, onClickAvatarFrame = onClickAvatarFrame)
    }
}

@Composable
private fun AvatarScreenItem(
    state: AvatarState,
    onClickTab: (Int) -> Unit,
    onClickAvatarFrame: (AvatarFrame) -> Unit,
    goToGroup: () -> Unit,
    goToGradeBattle: () -> Unit,
) {
    // The page count is the number of AvatarPageType values. The pager always starts at page 0,
    // and the effect below then animates it to state.currentPage, so a currentPage of 1 on entry
    // shows page 0 sliding to page 1.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = {
        AvatarPageType.values().size
    })
    // The pager scrolls when state.currentPage changes value. A swipe leaves state.currentPage as
    // it was, so a tab click also scrolls the pager directly.
    LaunchedEffect(state.currentPage) {
        pagerState.animateScrollToPage(state.currentPage)
    }
    val scope = rememberCoroutineScope()
    Column {
        // selectedTabIndex follows the pager rather than state.currentPage, so a swipe still moves
        // the highlighted tab.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            indicator = { tabPositions ->
                if (pagerState.currentPage < tabPositions.size) {
                    TabRowDefaults.Indicator(
                        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) },
                        color = ColorFF896335
                    )
                }
            },
            divider = {}
        ) {
            // Tabs follow AvatarPageType declaration order, so a tab's index is also its pager
            // page and the value passed to onClickTab.
            AvatarPageType.values().forEachIndexed { index, _ ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        onClickTab(index)
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    selectedContentColor = ColorFF896335,
                    unselectedContentColor = ColorFFE3CCAF
                ) {
                    // The text color is picked from the pager page, so on page 1 the second title
                    // uses ColorFF896335 and the first uses ColorFFE3CCAF.
                    val color = if (index == pagerState.currentPage) {
                        ColorFF896335
                    } else {
                        ColorFFE3CCAF
                    }
                    BoldText(
                        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                        text = getString(AvatarPageType.values()[index].titleId),
                        color = color,
                        fontSize = 17
                    )
                }
            }
        }
        // Each page index maps back to AvatarPageType.values(). Only MISSION and GRADE_BATTLE have
        // content, and any other type renders an empty page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .background(Color.White)
                .defaultMinSize(minWidth = 0.dp, minHeight = 0.dp)
                .fillMaxSize()
                .padding(top = 16.dp)) { index ->
            when (AvatarPageType.values()[index]) {
                // The mission page gets the goToGroup callback along with the mission frames.
                AvatarPageType.MISSION -> {
                    MissionScreen(
                        avatarFrameList = state.missionFrameList,
                        onClickAvatarFrame = onClickAvatarFrame,
                        goToGroup = goToGroup
                    )
                }
                // The grade-battle page gets its own frame list and the goToGradeBattle callback.
                AvatarPageType.GRADE_BATTLE -> {
                    GradeBattleScreen(
                        avatarFrameList = state.gradeBattleFrameList,
                        onClickAvatarFrame = onClickAvatarFrame,
                        goToGradeBattle = goToGradeBattle
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Renders the tabbed layout on page 0 with three mission frames and two grade-battle frames, using
 * no-op callbacks and no view model.
 */
@Composable
@Preview
private fun AvatarScreenItemPreview() {
    val frame = AvatarFrame(
        "cetero",
        "feugiat",
        "http://www.bing.com/search?q=accumsan",
        false,
        false,
        "Avery Example",
        "http://www.bing.com/search?q=accumsan"
    )
    val frame1 = AvatarFrame(
        "cetero",
        "feugiat",
        "http://www.bing.com/search?q=accumsan",
        false,
        false,
        "Avery Example",
        "http://www.bing.com/search?q=accumsan"
    )
    AvatarScreenItem(
        AvatarState(
            currentPage = 0,
            missionFrameList = listOf(frame, frame, frame),
            gradeBattleFrameList = listOf(frame1, frame1)
        ),
        onClickTab = {},
        onClickAvatarFrame = {},
        goToGroup = {},
        goToGradeBattle = {}
    )
}
