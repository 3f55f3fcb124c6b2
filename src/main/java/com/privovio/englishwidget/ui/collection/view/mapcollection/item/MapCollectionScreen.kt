package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.model.remote.SideButtonInfo
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionViewModel
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapWinningStreak
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.rate.RateState
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.tutorial.MapTutorial
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt
import com.privovio.englishwidget.ui.tutorial.TutorialScreenExt
import com.privovio.englishwidget.utils.state.rememberGIFAsyncImagePainter
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MapCollectionScreen(
    currentCollectionItem: MapCollection,
    mapTutorial: MapTutorial?,
    mapTutorialExt: MapTutorialExt?,
    currentProgressIndexPage: Int,
    mapCollectionPages: List<MapPageCollections>,
    onItemClick: (CollectionItemModel) -> Unit,
    setTutorialOffset: (position: Offset, offset: Offset) -> Unit,
    appUserLogger: AppUserLogger,
    setShowMapDialogState: (MapDialog) -> Unit,
    trackingLevel: TrackingLevel?,
    currentToeic: ToeicScore,
    isShowChooseToeicMap: Boolean,
    setShowChooseToeicMap: (Boolean) -> Unit,
    onWinningStreakClick: () -> Unit,
    winningStreak: MapWinningStreak,
    onShowCertLockToast: () -> Unit,
    onLifeClick: () -> Unit,
    lifeInfo: LifeInfo,
    isVip: Boolean,
    isShowLifeDetail: Boolean,
    quickLaunchOption: Pair<MapCollectionViewModel.QuickLaunchOption, SideButtonInfo?> =
        MapCollectionViewModel.QuickLaunchOption.QuickLaunchMyNote to null,
    recoverLifeList: List<RecoverLife>,
    startToPlayToGoldAnimation: Boolean,
    onReturnToeicPlan: () -> Unit,
    showToastTutorial: Boolean = false,
    onJumpClick: (MapCollection) -> Unit,
    rateState: RateState?,
    dailyMission: DailyTask? = null,
    showDailyMissionTutorial: Boolean = false,
    onGoEvent: (PointReasonType) -> Unit,
    onGetPrize: (MapDialog) -> Unit,
    onShowDailyMissionTutorial: () -> Unit,
    notificationHelper: NotificationHelper? = null,
    onGetTargetType: (TargetType) -> Unit,
    onProfileClick: () -> Unit,
    profileButtonOffset: (Offset, Offset) -> Unit,
    forgroundAnimationRes: String = ""
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The page count is read through a lambda, so the pager follows the current size of
    // mapCollectionPages rather than the size at first composition.
    val pagerState =
        rememberPagerState(initialPage = currentProgressIndexPage) { mapCollectionPages.size }
    val coroutineScope = rememberCoroutineScope()
    var isScrolling by remember {
        mutableStateOf(false)
    }
    // While a page is scrolling, the quick-launch button's target offset becomes 70 and is
    // otherwise 0. derivedStateOf makes only changes of isScrolling, not every recomposition,
    // update the target.
    val myNoteTargetOffset by remember {
        derivedStateOf {
            if (isScrolling) 70f else 0f
        }
    }
    // This animates between 0 and 70. The value is used as an x offset in dp, so during a scroll
    // the bottom-end button slides 70dp to the right.
    val myNoteOffset by animateFloatAsState(
        targetValue = myNoteTargetOffset,
        label = "MyNote"
    )
    // This animates back to the progress page in the screen's own coroutine scope. It is shared by
    // the effect below and by MapCollectionPage.
    val onReturnLevelClick: () -> Unit = {
        coroutineScope.launch {
            pagerState.animateScrollToPage(currentProgressIndexPage)
        }
    }
    var isNeedReturn by remember { mutableStateOf(false) }
    // Certificates shown as map pages, without the leading "no plan" entries
    val certs = Certificate.values().dropWhile { it == Certificate.NoPlan }
    // This stays 0.dp until the pager has been laid out, so the animation overlay's height is only
    // correct after the first layout pass.
    var pagerScreenHeight by remember { mutableStateOf(0.dp) }
    var topBarScreenHeight by remember { mutableStateOf(0.dp) }
    var showTutorialView by remember { mutableStateOf(false) }
    var showToastTutorialView by remember { mutableStateOf(false) }
    val topBarOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    // This runs on first composition and whenever the progress page changes. It scrolls back to
    // that page and sets isNeedReturn, which MapCollectionPage can clear through
    // onNeedReturnChange.
    LaunchedEffect(key1 = currentProgressIndexPage, block = {
        onReturnLevelClick()
        isNeedReturn = true
    })
    // This starts as a pair of zero offsets and is overwritten by onPlaced of whichever
    // quick-launch button is shown.
    var myNoteTutorialOffset by remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    // The effect is keyed on the offset too, so the real bounds are forwarded once placement
    // reports them. Before that, the zero pair is sent. Offsets are forwarded only for the
    // MyNotebook tutorial.
    LaunchedEffect(key1 = mapTutorial, key2 = myNoteTutorialOffset, block = {
        if (mapTutorial == MapTutorial.MyNotebook) {
            setTutorialOffset(myNoteTutorialOffset.first, myNoteTutorialOffset.second)
        }
    })
    val currentToastOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val certButtonOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val topToastOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val eventButtonOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val interactionSource = remember { MutableInteractionSource() }
    // This is keyed on whether trackingLevel is null, not on its value, so switching from one
    // level to another does not re-run it. It can start together with the effect above, and its
    // scrollToPage then competes with that animated scroll on the same pager state.
    LaunchedEffect(
        key1 = trackingLevel != null,
        key2 = mapTutorialExt,
        key3 = currentCollectionItem,
        block = {
            if (mapTutorialExt != null && showToastTutorial) {
                // The toast tutorial targets the page of the first test certificate, defaulting to
                // Orange when there is no tracking level. Otherwise the pager goes to the current
                // item's tab.
                showToastTutorialView = true
                pagerState.scrollToPage(
                    certs.indexOf(
                        trackingLevel?.firstTestCert ?: Certificate.Orange
                    )
                )
            } else {
                pagerState.scrollToPage(
                    currentCollectionItem.mapCertificate.tabIndex
                )
            }
        })
    Scaffold { padding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
        ) {
            // The road image is drawn first, so the pager pages and every later child paint over
            // it.
            Image(
                painter = painterResource(id = R.drawable.road),
                contentDescription = null,
                modifier = Modifier.align(
                    alignment = Alignment.Center
                )
            )
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        pagerScreenHeight = with(density) {
                            coordinates.size.height.toDp()
                        }
                    }
            ) { page ->
                MapCollectionPage(
                    mapPageCollections = mapCollectionPages[page],
                    density = density,
                    startToPlayToGoldAnimation = startToPlayToGoldAnimation,
                    trackingLevel = trackingLevel,
                    context = context,
                    isNeedReturn = isNeedReturn,
                    onNeedReturnChange = { isNeedReturn = it },
                    onScrollingChange = { isScrolling = it },
                    currentProgressIndexPage = currentProgressIndexPage,
                    currentCollectionItem = currentCollectionItem,
                    mapTutorial = mapTutorial,
                    mapTutorialExt = mapTutorialExt,
                    onReturnLevelClick = onReturnLevelClick,
                    onItemClick = onItemClick,
                    appUserLogger = appUserLogger,
                    currentToeic = currentToeic,
                    onJumpClick = onJumpClick,
                    isTutorialShowing = showTutorialView || showToastTutorialView,
                    onCurrentToastOffset = { start, end ->
                        currentToastOffset.value = Pair(start, end)
                    },
                    setTutorialOffset = setTutorialOffset,
                    setShowMapDialogState = setShowMapDialogState
                )
            }
            // With an empty path, no foreground animation is drawn.
            if (forgroundAnimationRes.isNotEmpty()) {
                LottieAnimateLoader(
                    path = forgroundAnimationRes,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    isPlaying = true,
                    restartOnPlay = false
                )
            }
            // Only one quick-launch button is shown. All variants write to myNoteTutorialOffset,
            // so the MyNotebook tutorial highlights whichever one is present. Any other option
            // draws nothing.
            when (quickLaunchOption.first) {
                MapCollectionViewModel.QuickLaunchOption.QuickLaunchMyNote -> {
                    AsyncImage(
                        model = R.drawable.toast_my_note,
                        contentDescription = getString(R.string.my_notes),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = 31.dp)
                            .offset(x = myNoteOffset.dp)
                            .clickable {
                                openMyNote(context, appUserLogger)
                            }
                            .onPlaced {
                                // The button's top-left and top-right corners are in root
                                // coordinates, matching the space used by the tutorial overlay.
                                myNoteTutorialOffset = Pair(
                                    it.boundsInRoot().topLeft,
                                    it.boundsInRoot().topRight
                                )
                            }
                    )
                }

                MapCollectionViewModel.QuickLaunchOption.QuickLaunchBattle -> {
                    AsyncImage(
                        model = R.drawable.battle_entrance,
                        contentDescription = getString(R.string.word_battle),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = 31.dp)
                            .offset(x = myNoteOffset.dp)
                            .clickable {
                                openWordBattle(context, appUserLogger)
                            }
                            .onPlaced {
                                myNoteTutorialOffset = Pair(
                                    it.boundsInRoot().topLeft,
                                    it.boundsInRoot().topRight
                                )
                            }
                    )
                }

                MapCollectionViewModel.QuickLaunchOption.QuickLaunchRemoteConfig -> {
                    // A null side-button info yields an empty URL here.
                    val painter = rememberGIFAsyncImagePainter(quickLaunchOption.second?.imageUrl ?: "")
                    AsyncImage(
                        model = painter,
                        contentDescription = quickLaunchOption.second?.navigationTitle,
                        modifier = Modifier
                            .size(96.dp, 126.dp)
                            .align(Alignment.BottomEnd)
                            .padding(bottom = 31.dp)
                            .offset(x = myNoteOffset.dp)
                            .clickable {
                                // The whole pair is passed on, including a possibly null
                                // SideButtonInfo, together with the optional notification helper.
                                openSideButton(
                                    context,
                                    appUserLogger,
                                    notificationHelper,
                                    quickLaunchOption,
                                    onGetTargetType
                                )
                            }
                            .onPlaced {
                                myNoteTutorialOffset = Pair(
                                    it.boundsInRoot().topLeft,
                                    it.boundsInRoot().topRight
                                )
                            }
                    )
                }

                else -> {}
            }
            MapTopBarItem(
                Modifier
                    .align(Alignment.TopCenter)
                    .onPlaced {
                        // The top bar's full bounds, top-left to bottom-right, are kept for the
                        // daily mission tutorial. Its height also positions and sizes the
                        // animation overlay.
                        topBarOffset.value = Pair(
                            it.boundsInRoot().topLeft,
                            it.boundsInRoot().bottomRight
                        )
                        topBarScreenHeight = with(density) {
                            it.size.height.toDp()
                        }
                    },
                mapCollectionPages.map { it.mapToeicChoice },
                winningStreak.type,
                winningStreak.winDay,
                isShowChooseToeicMap,
                setShowChooseToeicMap,
                { certificate, _ ->
                    coroutineScope.launch {
                        // The chosen certificate is mapped to a page through certs, so the pager
                        // order must match that list.
                        pagerState.animateScrollToPage(certs.indexOf(certificate))
                    }
                },
                pagerState.currentPage,
                lifeInfo,
                isVip,
                isShowLifeDetail,
                recoverLifeList,
                XLoginHelper.isLogin(),
                onWinningStreakClick,
                onLifeClick,
                { start, end ->
                    certButtonOffset.value = Pair(start, end)
                },
                showTutorialView || showToastTutorialView || (startToPlayToGoldAnimation && trackingLevel == null),
                trackingLevel,
                rateState,
                dailyMission,
                { onGoEvent(it) },
                { onGetPrize(it) },
                { start, end ->
                    eventButtonOffset.value = Pair(start, end)
                },
                { start, end -> profileButtonOffset(start, end) },
                onProfileClick
            )
            // The overlay sits below the top bar. Its height is the pager height minus the top bar
            // height, and it is pushed down by the top bar height.
            if (startToPlayToGoldAnimation) {
                // Only the current toast's size, end minus start, is passed on, not its position.
                val (start, end) = currentToastOffset.value
                // When the animation reports completion, the gold tutorial is shown only if there
                // is no tracking level.
                MapCollectionsAnimationView(
                    Modifier
                        .fillMaxWidth()
                        .height(pagerScreenHeight - topBarScreenHeight)
                        .offset(y = topBarScreenHeight),
                    { showTutorialView = trackingLevel == null },
                    topBarScreenHeight,
                    Pair(end.x - start.x, end.y - start.y),
                    { first, second ->
                        topToastOffset.value = Pair(first, second)
                    }
                )
            }
            // Tutorials are mutually exclusive in this order: gold target, then toast, then daily
            // mission. They are drawn last, so they cover the top bar and the pager.
            if (showTutorialView) {
                TutorialScreenExt(
                    certButtonOffset.value,
                    topToastOffset.value,
                    null,
                    MapTutorialExt.TargetToGold,
                    false,
                    false,
                    false,
                    {
                        // Dismissing the gold tutorial hides it before returning to the TOEIC
                        // plan.
                        showTutorialView = false
                        onReturnToeicPlan()
                    },
                    {}
                )
            } else if (showToastTutorialView) {
                // The toast tutorial flag can be set while mapTutorialExt later becomes null. In
                // that case nothing is drawn and the flag stays set.
                mapTutorialExt?.let {
                    TutorialScreenExt(
                        certButtonOffset.value,
                        currentToastOffset.value,
                        null,
                        it,
                        false,
                        false,
                        false,
                        {
                            // Dismissing the toast tutorial opens the current collection item.
                            showToastTutorialView = false
                            onItemClick(currentCollectionItem)
                        },
                        {}
                    )
                }
            } else {
                // The daily mission tutorial needs a tracking level, a task with missions whose
                // first mission is not complete, a logged-in non-guest user, and no toast tutorial
                // pending.
                if (trackingLevel != null && dailyMission != null) {
                    if (dailyMission.missions.isNotEmpty() && !dailyMission.hasCompleteFirstMission &&
                        showDailyMissionTutorial && XLoginHelper.isLogin() && !XLoginHelper.isGuest() &&
                        !showToastTutorial
                    ) {
                        // This state is remembered inside the conditional branch. If any condition
                        // stops holding, the state is discarded, and it starts as true again the
                        // next time all of them hold.
                        var showDailyMissionTutorialView by remember {
                            mutableStateOf(true)
                        }
                        if (showDailyMissionTutorialView) {
                            TutorialScreenExt(
                                null,
                                eventButtonOffset.value,
                                topBarOffset.value,
                                MapTutorialExt.DailyMissionTest,
                                false,
                                true,
                                false,
                                {
                                    // The tutorial is hidden locally first, then the caller is
                                    // told it was shown.
                                    showDailyMissionTutorialView = false
                                    onShowDailyMissionTutorial()
                                },
                                {}
                            )
                        }
                    }
                }
            }
        }
    }
}
