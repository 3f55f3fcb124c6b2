/*
 * Builds the map collection screen from Jetpack Compose pieces. The top level has a horizontal
 * pager of certificate pages, a floating side button, a top bar, an optional onboarding scroll
 * animation and the tutorial overlays. MapCollectionScreen owns the pager state and a few shared
 * flags. The flags are isScrolling and isNeedReturn, plus the on-screen rectangles of buttons and
 * toasts. It hands these to each page through callbacks, and the overlays read back the rectangles
 * that the pages and top bar report. MapCollectionToastPageItem draws one page as a reversed lazy
 * list of missions and gifts, with a car marker and a return button. CollectionToastItem,
 * CollectionFlagItem and CarInformationItem draw the single toast, the level flag and the
 * speech-bubble label, mostly with Canvas.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInSine
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.CarPosition
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.lineThroughF78664
import com.privovio.englishwidget.ui.theme.lineThroughffffff
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.englishwidget.extension.bounceClick
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.CarInformation
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ProgressState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ToastPosition
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFC3853A
import com.privovio.englishwidget.ui.theme.ColorFFD9D9D9
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.getBoldFontFamily
import kotlinx.coroutines.delay
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.drawText
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.colorFF896335
import kotlin.Pair
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.res.ResourcesCompat
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * Root composable of the map screen. It stacks these layers inside one Box, in this order: road
 * image, pager, optional foreground Lottie, side button, top bar, gold animation and tutorial
 * overlay. Later siblings draw on top of earlier ones. Position callbacks fill the remembered
 * Offset pairs during placement, and the tutorial overlays read those pairs on the next
 * composition. An overlay therefore points at whatever the buttons last reported.
 */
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
    // The page count is passed as a lambda, so the pager follows the current size of
    // mapCollectionPages. It starts on the progress page.
    val pagerState =
        rememberPagerState(initialPage = currentProgressIndexPage) { mapCollectionPages.size }
    val coroutineScope = rememberCoroutineScope()
    // Pages flip this through onScrollingChange while their list is being dragged or flung. It
    // only drives the side button slide below.
    var isScrolling by remember {
        mutableStateOf(false)
    }
    // Maps the scrolling flag to a horizontal shift in dp: 70 while any page list scrolls, 0
    // otherwise. derivedStateOf makes readers recompose only when the result changes, not on every
    // write of isScrolling.
    val myNoteTargetOffset by remember {
        derivedStateOf {
            if (isScrolling) 70f else 0f
        }
    }
    // Springs the side button between 0 and 70 dp. Because the button is aligned to BottomEnd, a
    // positive x offset pushes it toward and past the right edge while the user scrolls.
    val myNoteOffset by animateFloatAsState(
        targetValue = myNoteTargetOffset,
        label = "MyNote"
    )
    // animateScrollToPage suspends, so it runs in the remembered scope. The same lambda is reused
    // by the return buttons on each page.
    val onReturnLevelClick: () -> Unit = {
        coroutineScope.launch {
            pagerState.animateScrollToPage(currentProgressIndexPage)
        }
    }
    // Shared request for the page lists to scroll back to the current level. This screen raises
    // it, and a page lowers it through onNeedReturnChange once it has acted.
    var isNeedReturn by remember { mutableStateOf(false) }
    // Certificates shown as map pages, without the leading "no plan" entries
    val certs = Certificate.values().dropWhile { it == Certificate.NoPlan }
    // pagerScreenHeight and topBarScreenHeight are measured in dp. Their difference sizes the
    // onboarding animation overlay so that it sits under the top bar.
    var pagerScreenHeight by remember { mutableStateOf(0.dp) }
    var topBarScreenHeight by remember { mutableStateOf(0.dp) }
    // Becomes true only when the gold animation finishes while trackingLevel is null. It selects
    // the TargetToGold tutorial overlay.
    var showTutorialView by remember { mutableStateOf(false) }
    var showToastTutorialView by remember { mutableStateOf(false) }
    // Top-left and bottom-right of the top bar in root coordinates. It is used as the third
    // rectangle of the daily mission tutorial.
    val topBarOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    // Runs on first composition and again whenever the progress page changes. It animates the
    // pager to that page and raises isNeedReturn so that the page's list also scrolls to the
    // current level.
    LaunchedEffect(key1 = currentProgressIndexPage, block = {
        onReturnLevelClick()
        isNeedReturn = true
    })
    // Bounds of whichever side button is shown, written from its onPlaced. Each of the three side
    // button branches writes here, so the notebook tutorial follows the button actually on screen.
    var myNoteTutorialOffset by remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    // Keyed on the rectangle as well as on the tutorial step, so a late or repeated placement is
    // still forwarded. The offset is passed on only during the MyNotebook step.
    LaunchedEffect(key1 = mapTutorial, key2 = myNoteTutorialOffset, block = {
        if (mapTutorial == MapTutorial.MyNotebook) {
            setTutorialOffset(myNoteTutorialOffset.first, myNoteTutorialOffset.second)
        }
    })
    // currentToastOffset holds the start and end points of the toast in progress, reported by the
    // page. Its width and height feed the gold animation, and the pair itself feeds the toast
    // tutorial.
    val currentToastOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    // These hold the certificate button, the toast placed during the gold animation and the event
    // button. They are filled by callbacks and read by TutorialScreenExt.
    val certButtonOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val topToastOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val eventButtonOffset = remember { mutableStateOf(Pair(Offset.Zero, Offset.Zero)) }
    val interactionSource = remember { MutableInteractionSource() }
    // The keys use only whether trackingLevel is present, so a change of level that keeps it
    // non-null does not rerun this effect. When a toast tutorial is due, it shows that overlay and
    // jumps to the page of the first test certificate. Otherwise it jumps to the current item's
    // certificate page. Both jumps are instant scrollToPage calls.
    LaunchedEffect(
        key1 = trackingLevel != null,
        key2 = mapTutorialExt,
        key3 = currentCollectionItem,
        block = {
            if (mapTutorialExt != null && showToastTutorial) {
                showToastTutorialView = true
                // Page index comes from the position of the certificate in certs, the enum values
                // with leading NoPlan entries dropped. Without a tracking level it falls back to
                // Orange's position. indexOf returns -1 for a certificate missing from certs.
                pagerState.scrollToPage(
                    certs.indexOf(
                        trackingLevel?.firstTestCert ?: Certificate.Orange
                    )
                )
            } else {
                // tabIndex is used directly as the pager page, so it must match the page order of
                // mapCollectionPages.
                pagerState.scrollToPage(
                    currentCollectionItem.mapCertificate.tabIndex
                )
            }
        })
    // Scaffold padding goes on the Box, so every layer, including the BottomEnd side button, stays
    // inside it.
    Scaffold { padding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
        ) {
            // The road art sits behind the pager and does not move with it.
            Image(
                painter = painterResource(id = R.drawable.road),
                contentDescription = null,
                modifier = Modifier.align(
                    alignment = Alignment.Center
                )
            )
            // Every page receives the same shared flags and setters. isTutorialShowing passed to
            // MapCollectionPage is true while either tutorial overlay is up.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        pagerScreenHeight = with(density) {
                            // Layout gives pixels, and the density converts them to dp for the
                            // height arithmetic of the animation overlay.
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
            // The foreground Lottie is drawn over the pager only when a resource string is given,
            // and it loops.
            if (forgroundAnimationRes.isNotEmpty()) {
                LottieAnimateLoader(
                    url = forgroundAnimationRes,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    isLoop = true
                )
            }
            // Chooses the floating side button. All three branches share the BottomEnd alignment,
            // the 31 dp bottom padding, the scroll slide offset and the bounds report. Any other
            // option draws nothing, so myNoteTutorialOffset keeps its last or zero value.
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
                    // The remote side button image comes from the SideButtonInfo URL through the
                    // GIF-capable painter. The navigation title is used as its content
                    // description.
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
                                // openSideButton receives the whole option pair, the notification
                                // helper and onGetTargetType, so the remote config entry decides
                                // where the tap leads.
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
            // The top bar gets the certificate choices of every page and the streak and life data.
            // It also gets the current pager page and a flag that is true while any tutorial
            // overlay is up, or while the gold animation plays with no tracking level. Choosing a
            // certificate animates the pager to that certificate's index in certs; the second
            // callback value is ignored. The bar reports its own certificate, event and profile
            // button rectangles through the trailing lambdas.
            MapTopBarItem(
                Modifier
                    .align(Alignment.TopCenter)
                    .onPlaced {
                        // Records the bar rectangle for the daily mission tutorial and its height
                        // for sizing the animation overlay.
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
                        // The page index is found the same way as in the tutorial effect, by
                        // position in certs.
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
            // The onboarding animation covers the area under the top bar. Its height is
            // pagerScreenHeight minus topBarScreenHeight, and it is pushed down by the bar height.
            // The toast size is the end point minus the start point. For example, a start of (40,
            // 300) and an end of (190, 380) give a size of (150, 80) px.
            if (startToPlayToGoldAnimation) {
                val (start, end) = currentToastOffset.value
                MapCollectionsAnimationView(
                    Modifier
                        .fillMaxWidth()
                        .height(pagerScreenHeight - topBarScreenHeight)
                        .offset(y = topBarScreenHeight),
                    { showTutorialView = trackingLevel == null },
                    with(density) { topBarScreenHeight.toPx() },
                    Pair(end.x - start.x, end.y - start.y),
                    { first, second ->
                        topToastOffset.value = Pair(first, second)
                    }
                )
            }
            // The overlays are exclusive, in priority order: gold tutorial, then toast tutorial,
            // then daily mission tutorial.
            if (showTutorialView) {
                // The gold tutorial highlights the certificate button and the animation's toast.
                // Dismissing it hides it and hands control back through onReturnToeicPlan.
                TutorialScreenExt(
                    certButtonOffset.value,
                    topToastOffset.value,
                    Pair(Offset(0f, 0f), Offset(0f, 0f)),
                    MapTutorialExt.TargetToGold,
                    false,
                    false,
                    false,
                    {
                        showTutorialView = false
                        onReturnToeicPlan()
                    },
                    {}
                )
            } else if (showToastTutorialView) {
                // The toast tutorial needs a tutorial step; with none, nothing is drawn even while
                // the flag is set. Dismissing it closes the overlay and opens the current
                // collection item.
                mapTutorialExt?.let {
                    TutorialScreenExt(
                        certButtonOffset.value,
                        currentToastOffset.value,
                        Pair(Offset(0f, 0f), Offset(0f, 0f)),
                        it,
                        false,
                        false,
                        false,
                        {
                            showToastTutorialView = false
                            onItemClick(currentCollectionItem.collectionItemModel)
                        },
                        {}
                    )
                }
            } else {
                // The daily mission tutorial needs all of these: a tracking level, a mission list
                // with at least one entry, the first mission not completed, the caller's flag, a
                // logged-in non-guest user and no toast tutorial pending.
                if (trackingLevel != null && dailyMission != null) {
                    if (dailyMission.missions.isNotEmpty() && !dailyMission.hasCompleteFirstMission &&
                        showDailyMissionTutorial && XLoginHelper.isLogin() && !XLoginHelper.isGuest() &&
                        !showToastTutorial
                    ) {
                        // This remember is inside conditional branches. If any condition turns
                        // false the state is dropped, and when they all hold again the tutorial
                        // starts visible once more.
                        var showDailyMissionTutorialView by remember {
                            mutableStateOf(true)
                        }
                        if (showDailyMissionTutorialView) {
                            // The event button and top bar rectangles are highlighted. The empty
                            // first pair leaves that slot unused for this step.
                            TutorialScreenExt(
                                Pair(Offset(0f, 0f), Offset(0f, 0f)),
                                eventButtonOffset.value,
                                topBarOffset.value,
                                MapTutorialExt.DailyMissionTest,
                                false,
                                true,
                                false,
                                {
                                    // Hides the overlay locally at once and tells the caller, so
                                    // that it can stop passing showDailyMissionTutorial.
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

// Animated map collection view: scrolls the map and reports when the animation ends.
@Composable
private fun MapCollectionsAnimationView(
  modifier: Modifier,
  onAnimationCompleted: () -> Unit,
  topBarScreenHeight: Float,
  toastSize: Pair<Float, Float>,
  topToastOffset: (topLeft: Offset, endBottom: Offset) -> Unit
) {
  // mapScreenHeight and scrollToPosition are filled by the background image's measurement. The
  // launched animation reads them, in dp, to compute pixel scroll distances.
  val density = LocalDensity.current
  var mapScreenHeight by remember { mutableStateOf(0.dp) }
  val scrollState = rememberScrollState()
  var scrollToPosition by remember { mutableStateOf(0.dp) }
  // Runs once per entry into composition. It jumps to the scroll offset of the image height,
  // animates up by an eighth of the height over one second, then animates up by the full height
  // over 1.5 seconds, and finally reports completion. ScrollState clamps every target to
  // 0..maxValue. For example, a 1600 dp image at density 2 means a jump to 3200 px, then up 400
  // px, then up 3200 px, which stops at 0.
  LaunchedEffect(Unit) {
    // A dp value times the density scale is the pixel offset that ScrollState expects.
    scrollState.scrollTo((mapScreenHeight.value * density.density).toInt())
    scrollState.animateScrollBy(
      value = -scrollToPosition.value * density.density,
      animationSpec = tween(durationMillis = 1000)
    )
    scrollState.animateScrollBy(
      value = -(mapScreenHeight.value * density.density),
      animationSpec = tween(durationMillis = 1500)
    )
    onAnimationCompleted()
  }
  // A white backdrop hides the map pager beneath while the animation plays.
  Box(
    modifier = modifier.background(Color.White),
    contentAlignment = Alignment.TopStart
  ) {
    Image(
      painter = painterResource(id = R.drawable.road),
      contentDescription = null,
      modifier = Modifier
        .fillMaxHeight()
        .align(Alignment.Center)
        .onPlaced {
          val b = it.boundsInRoot()
          topToastOffset(
            Offset(
              x = b.right + 20,
              y = b.top + topBarScreenHeight + 40,
            ),
            Offset(
              x = b.right + 20 + toastSize.first,
              y = b.top + topBarScreenHeight + 40 + toastSize.second
            )
          )
        },
      contentScale = ContentScale.Fit
    )
    // Only this column scrolls. Its content is the tall onboarding background, so maxValue is
    // roughly the image height minus the viewport.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .verticalScroll(
          state = scrollState
        ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Image(
        painter = painterResource(id = R.drawable.bg_onbording_scrolling),
        contentDescription = null,
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .background(Color.Transparent)
          .onGloballyPositioned {
            // Stores the measured height in dp and takes an eighth of it as the first scroll step.
            // A 1600 dp image gives a 200 dp step.
            mapScreenHeight = with(density) { it.size.height.toDp() }
            scrollToPosition = mapScreenHeight / 8
          },
        contentScale = ContentScale.FillBounds
      )
    }
  }
}

/**
 * Draws one certificate page as a reversed LazyColumn, so index 0 sits at the bottom and later
 * levels stack upward, with a trailing spacer on top. The current level is found by collection
 * item id. From the visible items it derives where the current level is, and it shows a return
 * button when that level is out of view or on another page. While items are placed, it writes
 * their positions into mapTutorial fields and into setTutorialOffset for the tutorials. The scroll
 * state goes out through setIsScrolling, and isNeedReturn is consumed and reset here.
 */
@Composable
internal fun MapCollectionToastPageItem(
    context: Context,
    density: Float,
    pageIndex: Int,
    isNeedReturn: Boolean,
    setIsNeedReturn: (Boolean) -> Unit,
    setIsScrolling: (Boolean) -> Unit,
    currentProgressIndexPage: Int,
    currentCollectionItem: MapCollection,
    mapPageCollections: MapPageCollections,
    mapTutorial: MapTutorial?,
    mapTutorialExt: MapTutorialExt?,
    onReturnLevelClick: () -> Unit,
    onItemClick: (item: CollectionItemModel) -> Unit,
    setTutorialOffset: (isCurrentLevel: Boolean, progressOffset: Offset, itemOffset: Offset) -> Unit,
    appUserLogger: AppUserLogger,
    onCarClick: () -> Unit,
    trackingLevel: TrackingLevel?,
    currentToeic: ToeicScore,
    onJumpClick: (MapCollection) -> Unit,
    isOnBoarding: Boolean = false,
) {
    val coroutineScope = rememberCoroutineScope()
    val mapCollections = mapPageCollections.mapCollections
    // This is -1 when the current item is not on this page. It is remembered per list and item, so
    // it is recomputed only when either key changes.
    val currentLevelIndex =
        remember(mapCollections, currentCollectionItem) {
            derivedStateOf {
                mapCollections.indexOfFirst { item ->
                    item.collectionItemModel.id == currentCollectionItem.collectionItemModel.id
                }
            }
        }
    // Opens the list one row below the current level, so the current level is not flush with the
    // bottom edge. Current 5 starts at 4, and current 0 or -1 starts at 0.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = (currentLevelIndex.value - 1).coerceAtLeast(
            0
        )
    )

    // Reads listState.layoutInfo inside derivedStateOf, so it updates as the list scrolls. It is
    // always false on pages other than the progress page.
    val isCurrentLevelShowOnScreen =
        remember(currentLevelIndex.value, currentProgressIndexPage) {
            derivedStateOf {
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
        // The first matching case wins. With an empty visible list, the last index defaults to 0,
        // so any current index of 0 or more reads as Up. When the current level is the topmost
        // visible row it also counts as Up, unless it is the final item. The trailing spacer has
        // index mapCollections.size, so once it is visible the first case cannot match. Example:
        // current 7 with rows 2..6 visible gives Up. Rows 8..12 visible on the same page give
        // Down.
        val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo
        when {
            (currentLevelIndex.value == mapCollections.lastIndex) && ((visibleItemsInfo.lastOrNull()?.index
                ?: 0) == currentLevelIndex.value) -> CarPosition.ShowOnScreen

            (visibleItemsInfo.lastOrNull()?.index
                ?: 0) <= currentLevelIndex.value -> CarPosition.Up

            isCurrentLevelShowOnScreen.value -> CarPosition.ShowOnScreen

            // This is reached only after the Up test. On another page, a current index at or above
            // the last visible row still yields Up.
            pageIndex != currentProgressIndexPage -> CarPosition.AnotherPage

            (visibleItemsInfo.firstOrNull()?.index ?: 0) > currentLevelIndex.value -> CarPosition.Down

            else -> CarPosition.None
        }
    } }

    // Compose state, so the effect below reruns each time scrolling starts or stops, and the
    // parent learns of it.
    val isScrolling = listState.isScrollInProgress
    LaunchedEffect(isScrolling) {
        setIsScrolling(listState.isScrollInProgress)
    }

    // When a return is requested and the level is on this page, the list jumps without animation
    // to one row below the current level. The flag is cleared in every case, including the first
    // run when it was already false.
    LaunchedEffect(key1 = isNeedReturn) {
        if (isNeedReturn && currentLevelIndex.value != -1) {
            listState.scrollToItem((currentLevelIndex.value - 1).coerceAtLeast(0))
        }
        setIsNeedReturn(false)
    }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // reverseLayout puts index 0 at the bottom and grows the map upward, matching the road
        // art.
        LazyColumn(
            state = listState,
            reverseLayout = true
        ) {
            // Keys must be unique within the list, and LazyColumn fails on duplicates. Without
            // itemKey, the fallback joins the title, the index and the item id, such as "A 3,12".
            itemsIndexed(
                items = mapCollections,
                key = { index, item ->
                    item.itemKey ?: "${item.title} $index,${item.collectionItemModel.id}"
                }
            ) { index, item ->
                val currentIndex = mapCollections.indexOfFirst {
                    it.collectionItemModel.id == currentCollectionItem.collectionItemModel.id
                }
                // Gift rows are 117 dp tall and mission rows 110 dp. Content hugs the start for
                // the first row, the last row and even indices, and the end otherwise. Index 1
                // goes to the end and index 2 to the start, so the path zigzags.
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
                        index == 0 || index == mapCollections.lastIndex || (isEven(index)) -> Alignment.CenterStart
                        else -> Alignment.CenterEnd
                    }
                ) {
                    // The background strip is skipped on the topmost item only.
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
                            // Rows picked by isNeedHideForOnBoarding stay hidden. When one becomes
                            // visible it fades in over 500 ms with an ease-in sine curve.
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
                                    approach = mapTutorialExt?.tutorialApproach?.takeIf {
                                        // Only the current level row gets the tutorial approach;
                                        // other rows receive null.
                                        item.missionStatus == MapCollection.Mission.MissionStatus.CURRENT_LEVEL
                                    },
                                    tutorialZoomIn = mapTutorialExt?.showZoomIn ?: false,
                                    tutorialRedPack = mapTutorialExt?.showRedPack ?: false,
                                    onBackgroundPositioned = { offset, size ->
                                        when (item.missionStatus) {
                                            // Records the background position by status. Local and
                                            // window fields receive the same offset. Several rows
                                            // can satisfy the finished condition, so the row
                                            // placed last overwrites the others.
                                            MapCollection.Mission.MissionStatus.CURRENT_LEVEL -> {
                                                mapTutorial.currentLevelOffset = offset
                                                mapTutorial.currentLevelOffsetToWindow =
                                                    offset
                                            }

                                            MapCollection.Mission.MissionStatus.FINISHED -> {
                                                // Finished rows qualify when their index is below
                                                // currentIndex plus 3. With currentIndex 4, indices
                                                // 0 to 6 qualify.
                                                if (currentIndex + 3 > index) {
                                                    mapTutorial.missionFinishOffset = offset
                                                    mapTutorial.missionFinishOffsetToWindow = offset
                                                }
                                            }

                                            else -> {
                                                // Only the row right after the current level is
                                                // stored as the coming mission, with its id.
                                                // currentIndex 4 selects index 5.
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
                                                // Finished text positions produce a pointer target
                                                // nudged from the text. Index 2 moves by (+14, +6)
                                                // dp. For other rows, index / 2 > 0 means an index
                                                // of 2 or more, so indices 3 and up move by (-1, -2)
                                                // dp and indices 0 and 1 move by (+36, +13) dp.
                                                if (currentIndex + 3 > index) {
                                                    mapTutorial.missionFinishTextOffset = offset
                                                    mapTutorial.missionFinishTextOffsetToWindow =
                                                        offset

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
                                                // For the current level the second offset is the
                                                // fixed (70, 45) dp, not one derived from the text.
                                                // The true flag marks it as the current level for
                                                // the callback.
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
                                                // Every other mission reports, with no distance
                                                // check. Index 2 moves by (+16, -5) dp and the rest
                                                // by (+44, +2) dp.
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
                                    totalMissionToeicScore = currentToeic.lowestScore,
                                    onItemClick = onItemClick
                                )
                            }
                            // Draws the marker for the row's status: the car for the current
                            // level, a check for a finished row and a locked label for any other
                            // status.
                            when (item.missionStatus) {
                                MapCollection.Mission.MissionStatus.CURRENT_LEVEL -> {
                                    // The car is the tap target for onCarClick. Each offset is a
                                    // dp value converted to pixels, divided by the density
                                    // parameter and then read back as pixels into dp. For example,
                                    // 180 dp at a density of 2 on both sides gives 360 px, then
                                    // 180, then 90 dp.
                                    Image(
                                        painter = painterResource(id = R.drawable.map_return_button_car),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .offset(
                                                with(LocalDensity.current) {
                                                    // Horizontal car position: 180 for the first row, 71
                                                    // for even rows and 288 for odd rows, before the
                                                    // conversion above.
                                                    when (index) {
                                                        0 -> {
                                                            180.dp.toPx() / density
                                                        }

                                                        else -> {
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
                                                        // The check mark goes left at 71 for row 0 and for
                                                        // even rows other than 2. Odd rows and row 2 put it
                                                        // at 288.
                                                        index == 0 || (isEven(index) && index != 2) -> 71.dp.toPx() / density
                                                        else -> 288.dp.toPx() / density
                                                    }.toDp()
                                                },
                                                with(LocalDensity.current) {
                                                    when {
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
                                    // The locked label sits at (290, -30) for row 2 and at (30,
                                    // 10) elsewhere, and row 2 also gets a different
                                    // strike-through style.
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.End,
                                        modifier = Modifier
                                            .offset(
                                                with(LocalDensity.current) {
                                                    (when {
                                                        index == 2 -> 290.dp
                                                        else -> 30.dp
                                                    }.toPx() / density).toDp()
                                                },
                                                with(LocalDensity.current) {
                                                    (when {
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
                            // The gift image is enlarged 1.3 times about its centre and nudged by
                            // (1, 2) dp.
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
            // With reversed layout this spacer ends up above the last item and leaves 40 dp of
            // room at the top of the map.
            item {
                Spacer(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth(),
                )
            }

        }
        // The button shows only for Up, Down and AnotherPage.
        if (carPosition.value != CarPosition.ShowOnScreen && carPosition.value != CarPosition.None) {
            // One tap does three things: it brings the pager back to the progress page, it scrolls
            // this page's list to just below the current level (row 0 when the level is absent),
            // and it raises the shared return flag so that the progress page's list scrolls too.
            Button(
                onClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastReturnClick())
                    onReturnLevelClick()
                    coroutineScope.launch {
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
                        // Up and Down prefix an arrow to the same label; AnotherPage uses a
                        // separate string.
                        CarPosition.Up -> "⬆${getString(id = R.string.return_level)}"
                        CarPosition.Down -> "⬇${getString(id = R.string.return_level)}"
                        else -> getString(id = R.string.return_to_level)
                    },
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    fontSize = getNonScaledSp(sp = 15),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws one collection toast: a progress bar or score text above the item image, plus, while the
 * item is in progress, a looping car Lottie with a bubble that alternates between today's word
 * count and the predicted score range. Text is pre-measured with a TextMeasurer so that the Canvas
 * bubble can size itself around it. When the toast is in progress and a tutorial is due, its image
 * rectangle is reported through setTutorialOffset.
 */
@Composable
internal fun CollectionToastItem(
    density: Float,
    context: Context,
    level: TrackingLevel?,
    collection: MapCollection,
    isProgressing: Boolean,
    needShowToastTutorial: Boolean,
    needShowToastTutorialExt: Boolean,
    onItemClick: (CollectionItemModel) -> Unit,
    setTutorialOffset: (Offset, Offset) -> Unit,
    onCarClick: () -> Unit,
    score: ToeicScore,
    isOnBoarding: Boolean = false
) {
    // Shared by the car's clickable, which is drawn without any indication.
    val clickInteractionSource = remember { MutableInteractionSource() }
    // The car animation file is chosen by the item's certificate, and it loops forever.
    val carComposition by rememberLottieComposition(
        LottieCompositionSpec.Asset(
            collection.mapCertificate.carLottieFileName
        )
    )
    val carProgress by animateLottieCompositionAsState(
        composition = carComposition,
        iterations = LottieConstants.IterateForever
    )
    val onProgressText = getString(R.string.continue_learning_button)
    val scoreText = getString(R.string.score)
    val collectionItemModel = collection.collectionItemModel
    // Cases are checked in order. A complete item shows its score text. An item in progress shows
    // a bar at the id of the last completed entry, or 0. An item with no completed entries shows
    // the score text. Anything else shows a bar at that entry's id. It is keyed only on the model
    // and isProgressing, so other inputs such as the strings are captured at creation.
    val progressState by remember(
        key1 = collectionItemModel,
        key2 = isProgressing
    ) {
        derivedStateOf {
            val previousEntryComplete = collectionItemModel
                .items.lastOrNull { item -> item.isComplete() }
            when {
                collectionItemModel.isComplete() -> {
                    ProgressState.Normal("${collection.toeicScore.lowestScore}$scoreText")
                }

                isProgressing -> {
                    val progressId = previousEntryComplete?.id ?: 0
                    ProgressState.OnProgress(progressId, "$onProgressText${collection.toeicScore.lowestScore}$scoreText")
                }

                previousEntryComplete == null -> {
                    ProgressState.Normal("${collection.toeicScore.lowestScore}$scoreText")
                }

                else -> {
                    ProgressState.OnProgress(
                        progressLevel = previousEntryComplete.id,
                        toeicRange = "$onProgressText${collection.toeicScore.lowestScore}$scoreText"
                    )
                }
            }
        }
    }
    // The bar fill is the entry id divided by 3. Id 2 gives about 0.67 and id 3 gives a full bar;
    // Normal states target 0.
    val targetValue = if (progressState is ProgressState.OnProgress) {
        (progressState as? ProgressState.OnProgress)?.let { it.progressLevel / 3f }
    } else {
        0f
    }
    // Animates toward the new fill over two seconds whenever the target changes.
    val progress by animateFloatAsState(
        targetValue = targetValue ?: 0f,
        animationSpec = tween(
            durationMillis = 2000
        ),
        label = "toastProgress"
    )
    // 車車的文字資訊(預估多益或今日字數)
    var carInformation by remember {
        // Starts on today's word count.
        mutableStateOf(CarInformation.TodayLearn)
    }
    // Runs for as long as the toast stays composed. After a first 3 second wait it flips between
    // the two labels every 3 seconds: the word count until 3 s, the score until 6 s, and so on.
    // Leaving composition cancels the loop.
    LaunchedEffect(
        key1 = Unit,
        block = {
            delay(3000)
            while (true) {
                when (carInformation) {
                    CarInformation.SpeculateToeic -> {
                        carInformation = CarInformation.TodayLearn
                        delay(3000)
                    }

                    CarInformation.TodayLearn -> {
                        carInformation = CarInformation.SpeculateToeic
                        delay(3000)
                    }
                }
            }
        }
    )
    // 今日單字數的結果
    val textMeasurer = rememberTextMeasurer()
    // True only when a level exists, today's count is not zero and it has reached the daily
    // target. No level gives 0 < Int.MAX_VALUE, which is false. Today 10 with a target of 10 gives
    // true, and 5 of 10 gives false.
    val isReachedGoal = !(level?.todayLearnWord == 0 ||
        (level?.todayLearnWord ?: 0) < (level?.dailyTargetWord ?: Int.MAX_VALUE))

    // The target part of the count is drawn smaller at half alpha. Both parts take the certificate
    // colour once the goal is reached.
    val smallTextStyle = SpanStyle(
        color = (if (isReachedGoal) collection.mapCertificate.carColor else ColorFF896335).copy(
            alpha = 0.5f
        ),
        fontSize = getNonScaledSp(12)
    )
    val todayWordStyle = SpanStyle(
        color = if (isReachedGoal) collection.mapCertificate.carColor else
            ColorFF896335,
        fontSize = getNonScaledSp(20)
    )
    // Measured once per level or count change. It builds "count / target", or uses the not-set
    // label when there is no level.
    val todayLearnWordTextLayoutResult by remember(
        key1 = level?.todayLearnWord,
        key2 = level
    ) {
        mutableStateOf(
            textMeasurer.measure(
                text = buildAnnotatedString {
                    withStyle(style = todayWordStyle) {
                        append("${level?.todayLearnWord ?: 0} ")
                    }
                    withStyle(style = smallTextStyle) {
                        if (level == null) {
                            append(" / ${context.getString(R.string.not_set_status)}")
                        } else {
                            append("/ ${level.dailyTargetWord}")
                        }
                    }
                },
                style = TextStyle(
                    color = ColorFF896335,
                    fontFamily = getBoldFontFamily(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        )
    }

    // The bubble title switches to the goal-achieved text when the goal is met.
    val titleText = getString(
        if (isReachedGoal) {
            R.string.today_goal_achieved
        } else {
            R.string.today_word_count
        }
    )
    val todayLearnTitleTextLayoutResult = textMeasurer.measure(
        text = titleText,
        style = TextStyle(
            fontSize = getNonScaledSp(14),
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight.Bold
        )
    )
    // 預估多益的結果
    val toeicResultTextLayoutResult = textMeasurer.measure(
        text = "${score.lowestScore}~${score.maximumScore}分",
        style = TextStyle(
            color = collection.mapCertificate.carColor,
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = getNonScaledSp(17),
            textAlign = TextAlign.Center
        )
    )
    // This title is measured with no colour; its width positions the title, and its text is drawn
    // by CarInformationItem with its own paint.
    val predictToeicResultTextLayoutResult = textMeasurer.measure(
        text = getString(R.string.predict_toeic_level),
        style = TextStyle(
            fontSize = getNonScaledSp(14),
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight.Bold
        )
    )
    // 引導
    val tutorialOffsetState = remember {
        mutableStateOf(Offset(0f, 0f) to Offset(0f, 0f))
    }
    // The base image shows only while the item is in progress with a toast tutorial due; otherwise
    // the pokedex image is used.
    val painterImageUrl by remember(isProgressing, needShowToastTutorial, collectionItemModel) {
        derivedStateOf {
            if (isProgressing && needShowToastTutorial) {
                collectionItemModel.baseImageUrl
            } else {
                collectionItemModel.pokedexImageUrl
            }
        }
    }

    // One cycle lasts 3800 ms: it grows from 0.85 to 1 by 2000 ms, holds until 2300 ms, shrinks
    // back by 3500 ms and then holds. Reverse mode plays each following cycle backward, so the
    // pulse stays smooth.
    val scale by rememberInfiniteTransition(
        label = "scale_in"
    ).animateFloat(
        initialValue = 0.85f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3800
                // 放大到 1f 最大又縮小回 0.85f
                0.85f at 0
                1f at 2000
                1f at 2300
                0.85f at 3500
            },
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale_in"
    )
    // A zIndex of 10 lifts the toast in progress, with its car and bubble, above neighbouring
    // rows.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(if (isProgressing) 10f else 0f)
            .padding(top = 20.dp)
    ) {
        val maxWidth = maxWidth
        // The toast column hugs the left or right according to the collection's position.
        val columnAlignment = when (collection.position) {
            ToastPosition.Left -> Alignment.CenterStart
            ToastPosition.Right -> Alignment.CenterEnd
        }
        // The whole column is the item's tap target. IntrinsicSize.Max keeps it as wide as its
        // widest child.
        Column(
            modifier = Modifier
                .bounceClick { onItemClick(collectionItemModel) }
                .width(IntrinsicSize.Max)
                .align(columnAlignment),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bar appears only when the toast is in progress and has a level. A complete item
            // or one with no completed entries shows text in the state's own colour.
            if (isProgressing && progressState is ProgressState.OnProgress) {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .size(
                            width = 80.dp,
                            height = 14.dp
                        )
                        .clip(shape = RoundedCornerShape(8.dp)),
                    color = ColorFF7BCF7A,
                    backgroundColor = ColorFFD9D9D9.copy(alpha = 0.3f)
                )
            } else {
                Text(
                    text = progressState.text,
                    color = progressState.textColor,
                    fontSize = getNonScaledSp(13),
                    fontFamily = getBoldFontFamily(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // The pulse applies only to an incomplete toast in progress outside onboarding. The
            // rectangle sent to setTutorialOffset is the top-left in root coordinates plus the
            // pixel size, not a bottom-right point.
            val progressItemModifier = Modifier
                .padding(horizontal = 32.dp, vertical = 8.dp)
                .size(
                    width = 107.dp,
                    height = 57.dp
                )
                .graphicsLayer {
                    if (isProgressing && !isOnBoarding && !collectionItemModel.isComplete()) {
                        scaleX = scale
                        scaleY = scale
                    }
                }
                .onPlaced { layoutCoordinates ->
                    if (isProgressing &&
                        needShowToastTutorial
                    ) {
                        setTutorialOffset.invoke(
                            layoutCoordinates.boundsInRoot().topLeft,
                            Offset(
                                layoutCoordinates.size.width.toFloat(),
                                layoutCoordinates.size.height.toFloat()
                            )
                        )
                        tutorialOffsetState.value = layoutCoordinates.boundsInRoot().topLeft to Offset(
                            layoutCoordinates.size.width.toFloat(),
                            layoutCoordinates.size.height.toFloat()
                        )
                    }
                }

            // Toast Image
            val painter = rememberAsyncImagePainter(model = painterImageUrl)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = progressItemModifier
            )
        }

        // 進行中的車車
        if (isProgressing) {
            // The car group is centred in the row and fires onCarClick without a ripple.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable(
                        interactionSource = clickInteractionSource,
                        indication = null,
                        onClick = {
                            onCarClick()
                        }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bubble size is the text pixel size divided by density and used as dp, plus
                // 45 dp of width and 24 dp of height. Text 200 px wide at density 2 gives 145 dp.
                // Both bubbles take their height from the word count text.
                if (carInformation == CarInformation.TodayLearn) {
                    CarInformationItem(
                        context,
                        maxWidth.value * density,
                        DpSize(
                            width = todayLearnWordTextLayoutResult.size.width.dp / density + 45.dp,
                            height = todayLearnWordTextLayoutResult.size.height.dp / density + 24.dp
                        ),
                        todayLearnWordTextLayoutResult,
                        todayLearnTitleTextLayoutResult.size.width,
                        density,
                        if (isReachedGoal) collection.mapCertificate.carColor else ColorFFC3853A,
                        if (isReachedGoal) collection.mapCertificate.carColor else ColorFFDDAF78,
                        (if (isReachedGoal) collection.mapCertificate.carColor else Color.White).copy(alpha = 0.2f),
                        todayLearnTitleTextLayoutResult.layoutInput.text.text
                    )
                } else {
                    CarInformationItem(
                        context,
                        maxWidth.value * density,
                        DpSize(
                            width = toeicResultTextLayoutResult.size.width.dp / density + 45.dp,
                            height = todayLearnWordTextLayoutResult.size.height.dp / density + 24.dp
                        ),
                        toeicResultTextLayoutResult,
                        predictToeicResultTextLayoutResult.size.width,
                        density,
                        ColorFFC3853A,
                        titleText = predictToeicResultTextLayoutResult.layoutInput.text.text
                    )
                }

                // Reuses the composition loaded above, with progress driven by the endless
                // iteration state.
                LottieAnimation(
                    composition = carComposition,
                    progress = { carProgress },
                    modifier = Modifier.size(width = 80.dp, height = 68.dp)
                )
            }
        }
    }
}

/**
 * Draws a level flag on a 47 dp Canvas: a faint dashed rounded outline, a tinted flag icon and
 * centred text. The icon and text are both centred using their measured sizes. The Canvas bounds
 * in root coordinates go to flagPosition on every placement.
 */
@Composable
internal fun CollectionFlagItem(
    modifier: Modifier = Modifier,
    flagText: String,
    color: Color,
    flagLineColor: Color,
    flagPosition: (Pair<Offset, Offset>) -> Unit
) {
    // The flag icon is drawn at its intrinsic size, so the drawable sets the icon size.
    val levelFlagPainter = painterResource(R.drawable.ic_collection_level)
    val textMeasurer = rememberTextMeasurer()
    val flagLevelTextLayoutResult =
        textMeasurer.measure(
            text = AnnotatedString(text = flagText),
            style = TextStyle(
                color = colorFF896335,
                fontSize = 14.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
        )
    val strokeSize = 2.dp
    // The placement lambda is remembered against flagPosition, so the modifier keeps the same
    // callback instance until the caller passes a new one.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(47.dp)
            .onPlaced(
                remember<(LayoutCoordinates) -> Unit>(flagPosition) {
                    {
                        val rect = it.boundsInRoot()
                        flagPosition.invoke(Pair(rect.topLeft, rect.bottomRight))
                    }
                }
            ),
        onDraw = {
            // Only the lower part of the dashed outline stays visible
            clipRect(
                left = 0f,
                top = size.height / 4,
                right = size.width,
                bottom = size.height,
                clipOp = ClipOp.Intersect
            ) {
                // The dashed rectangle covers the top half of the canvas, and the clip keeps only
                // the part below a quarter of the height. The bottom half of the outline, with its
                // lower rounded corners, remains. On 47 dp the rectangle spans 0 to 23.5 dp and
                // 11.75 to 23.5 dp is shown. Dashes and gaps are both 2 dp.
                this.drawRoundRect(
                    color = flagLineColor.copy(alpha = 0.3f),
                    size = Size(width = size.width, height = size.height / 2),
                    topLeft = Offset.Zero,
                    cornerRadius = CornerRadius(x = 40.dp.toPx(), y = 40.dp.toPx()),
                    style = Stroke(
                        width = strokeSize.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(
                                strokeSize.toPx(),
                                strokeSize.toPx()
                            )
                        )
                    )
                )
            }
            val flagImageSize = levelFlagPainter.intrinsicSize
            with(levelFlagPainter) {
                // Centres the icon by offsetting half of the leftover space on each axis before
                // drawing it with the tint.
                translate(
                    left = (size.width - flagImageSize.width) / 2,
                    top = (size.height - flagImageSize.height) / 2
                ) {
                    draw(
                        size = flagImageSize,
                        colorFilter = ColorFilter.tint(
                            color = color
                        )
                    )
                }
            }
            val textOffset = Offset(
                x = (size.width - flagLevelTextLayoutResult.size.width) / 2,
                y = (size.height - flagLevelTextLayoutResult.size.height) / 2
            )
            translate(
                left = textOffset.x,
                top = textOffset.y
            ) {
                // The text is centred the same way using its measured pixel size.
                drawText(
                    textLayoutResult = flagLevelTextLayoutResult
                )
            }
        }
    )
}

/**
 * Draws a speech bubble with a downward tail and centres the given measured text inside it. A
 * title is drawn above the bubble through the platform canvas, with a white outline pass under a
 * coloured fill pass. parentWidth and titleWidth are in pixels and place the title relative to the
 * parent row rather than the bubble. The bubble is filled white first, so translucent background
 * colours still read as solid.
 */
@Composable
fun CarInformationItem(
    context: Context,
    parentWidth: Float,
    canvasSize: DpSize,
    textLayoutResult: TextLayoutResult,
    titleWidth: Int,
    density: Float,
    textColor: Color,
    chatBoxBorderColor: Color = colorFFDDAF78,
    chatBoxBackgroundColor: Color = Color.White,
    titleText: String
) {
    // The bold font resource is loaded here and shared by both title paints.
    val font = ResourcesCompat.getFont(context, R.font.gen_jyuu_gothic_p_bold)
    // Outlined title text, drawn underneath the filled one
    val textPaintStroke = Paint().asFrameworkPaint().apply {
        // The title's outline pass: a 12 px white stroke with round joins, drawn before the fill
        // pass of the same text so that the glyphs get a white border. Sizes are raw pixels, not
        // dp.
        isAntiAlias = true
        style = android.graphics.Paint.Style.STROKE
        textSize = 44f
        color = android.graphics.Color.WHITE
        strokeWidth = 12f
        strokeMiter = 10f
        strokeJoin = android.graphics.Paint.Join.ROUND
        typeface = font
    }
    // The fill pass uses the same size and font, coloured by textColor.
    val textPaint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        style = android.graphics.Paint.Style.FILL
        textSize = 44f
        color = textColor.toArgb()
        typeface = font
    }

    // The 2 dp padding shrinks the drawing area inside canvasSize, so size below is the padded
    // area.
    Canvas(
        modifier = Modifier
            .size(canvasSize)
            .padding(2.dp)
    ) {
        // Rounded speech bubble with a tail pointing down at the centre
        val path = Path().apply {
            // Traces the bubble. It starts with a half-ellipse left cap in a 40 by 35 dp box from
            // 90 to 270 degrees, runs along the top and closes with a matching right cap. It then
            // goes in to 7 dp right of centre at 35 dp, down to the tail tip at the bottom centre,
            // back up 7 dp left of centre and closes. The tail length is the canvas height minus
            // 35 dp.
            arcTo(Rect(Offset.Zero, Size(40.dp.toPx(), 35.dp.toPx())), 90f, 180f, false)
            lineTo(size.width - 40.dp.toPx(), 0f)
            arcTo(
                Rect(Offset(size.width - 40.dp.toPx(), 0f), Size(40.dp.toPx(), 35.dp.toPx())),
                270f,
                180f,
                false
            )
            lineTo(size.width / 2 + 7.dp.toPx(), 35.dp.toPx())
            lineTo(size.width / 2, size.height)
            lineTo(size.width / 2 - 7.dp.toPx(), 35.dp.toPx())
            close()
        }
        // The same outline as path, kept as a separate Path for the stroked border.
        val borderPath = Path().apply {
            arcTo(Rect(Offset.Zero, Size(40.dp.toPx(), 35.dp.toPx())), 90f, 180f, false)
            lineTo(size.width - 40.dp.toPx(), 0f)
            arcTo(
                Rect(Offset(size.width - 40.dp.toPx(), 0f), Size(40.dp.toPx(), 35.dp.toPx())),
                270f,
                180f,
                false
            )
            lineTo(size.width / 2 + 7.dp.toPx(), 35.dp.toPx())
            lineTo(size.width / 2, size.height)
            lineTo(size.width / 2 - 7.dp.toPx(), 35.dp.toPx())
            close()
        }

        // The title baseline sits 25 px above the canvas top. Its x is -(parentWidth - titleWidth)
        // / 2, so with a 1080 px parent and a 300 px title it starts at -390.
        translate(0f, -25f) {
            drawIntoCanvas { canvas ->
                val titleX = -(parentWidth - titleWidth) / 2
                canvas.nativeCanvas.drawText(titleText, titleX, 0f, textPaintStroke)
                canvas.nativeCanvas.drawText(titleText, titleX, 0f, textPaint)
            }
        }

        // The background colour the caller passes can be translucent, at 0.2 alpha, so the white
        // fill beneath keeps the bubble opaque.
        drawPath(path, Color.White, style = Fill)
        drawPath(path, chatBoxBackgroundColor, style = Fill)
        // An 8 px border at 0.7 alpha. The corner path effect rounds the tail's sharp joins with a
        // 10 px radius.
        drawPath(
            borderPath,
            chatBoxBorderColor.copy(alpha = 0.7f),
            style = Stroke(width = 8f, pathEffect = PathEffect.cornerPathEffect(10f))
        )

        // x centres the text in pixels, while y is halved and then divided by density again. For
        // example, a 100 px height, 60 px of text and density 2 give 10 px.
        val textX = (size.width - textLayoutResult.size.width) / 2
        val textY = (size.height - textLayoutResult.size.height) / 2 / density
        translate(textX, textY) {
            drawText(textLayoutResult)
        }
    }
}
