/*
 * Composes the map home screen from state the fragment hands in, and routes user actions back to
 * the fragment and view model. Launched effects react to new map pages, the current toast,
 * tutorial triggers, daily missions and limited-VIP results. They update the page index, the
 * tutorial step or the map dialog state. The body draws the map first. On top of it come the
 * tutorial overlay, the map dialog, the rate-up screen and a one-time login dialog. Until the
 * current toast is known, it shows a loading toast instead. State holders are passed to action
 * objects so they read values current at click time.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.model.remote.AppBackgroundInfo
import com.privovio.englishwidget.model.remote.SideButtonInfo
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.model.toastScore.defaultToeicScore
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.MapCollectionScreen
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.MapDialogScreen
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCertificate
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapWinningStreak
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.rate.RateState
import com.privovio.englishwidget.ui.rate.ShowRateUpScreen
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanState
import com.privovio.englishwidget.ui.tutorial.MapTutorial
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt
import com.privovio.englishwidget.ui.tutorial.TutorialScreen
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 地圖頁（首頁）的內容：地圖、教學、地圖彈窗與升段畫面。
 *
 * The fragment keeps the screen's one-shot states and hands them in:
 * - [showCertButtonAnimation] is the map dialog's button step (Cancel / GoGetScore / GoGradeLevel),
 * - [isGoToRateFiveStars] shows the rate-up screen, [isGoToRateFiveStarsDone] marks the daily prize as taken,
 * - [appRateDialog] asks the fragment to open the battle, [passCertMap] is the link to share,
 * - [isOldUser] (also [showCertDialog]) marks the entry level as requested after the placement test,
 * - [currentPageIndex] is the page of the current toast in [mapCollectionPages].
 */
@Composable
internal fun MapCollectionFragment.MapContent(
    viewModel: MapCollectionViewModel,
    currentMapCollection: MapCollection?,
    isOldUser: MutableState<Boolean>,
    showOnBoardingDialog: MutableState<Boolean>,
    currentPageIndex: MutableIntState,
    showBackgroundDialog: MutableState<Boolean>,
    certificate: Certificate,
    showCertDialog: MutableState<Boolean>,
    dismissOnBoardingCertDialog: MutableState<Boolean>,
    showCertButtonAnimation: MutableState<MapDialogButtonState>,
    appRateDialog: MutableState<Boolean>,
    isGoToRateFiveStars: MutableState<Boolean>,
    isGoToRateFiveStarsDone: MutableState<Boolean>,
    isGoToAction: MutableState<Boolean>,
    isSkipStatus: Boolean,
    dailyMission: DailyTask,
    mapTutorial: MapTutorial?,
    mapTutorialExt: MapTutorialExt?,
    trackingLevel: TrackingLevel?,
    tutorialViewModel: TutorialViewModel,
    mapCollectionPages: List<MapPageCollections>,
    currentToeic: ToeicScore?,
    isShowChooseToeicMap: Boolean,
    winningStreak: MapWinningStreak?,
    lifeInfo: LifeInfo,
    isVip: Boolean,
    showLifeDetail: Boolean,
    quickLaunchOption: Pair<MapCollectionViewModel.QuickLaunchOption, SideButtonInfo?>,
    recoverLifeList: List<RecoverLife>,
    rateState: RateState,
    vipTaskBackgroundUrl: AppBackgroundInfo,
    toeicState: ToeicPlanState,
    showPassCertMap: List<MapCollection>,
    tutorialOffsetPair: Pair<Offset, Offset>,
    mapDialogState: MapDialogState?,
    toastAnchor: ComposeView,
    passCertMap: MutableState<String>,
    vipHappenedResult: Boolean,
) {
    // This alias is needed because `this` means something else inside apply blocks and the lambdas
    // below, where the action objects need the fragment.
    val fragment = this
    // collectAsState recomposes this screen whenever the tutorial view model's animation flag
    // changes.
    val startToPlayToGoldAnimation by tutorialViewModel.isStartToPlayTutorialAnimation.collectAsState()
    // Each holder below is the same State object on every composition, with its value replaced by
    // the latest argument. Actions built with them therefore read current values when they run,
    // not the values from when they were created.
    val trackingLevelState = rememberUpdatedState(trackingLevel)
    val showLifeDetailState = rememberUpdatedState(showLifeDetail)
    val isVipState = rememberUpdatedState(isVip)
    val lifeInfoState = rememberUpdatedState(lifeInfo)
    val toeicPlanState = rememberUpdatedState(toeicState)
    val dailyMissionState = rememberUpdatedState(dailyMission)
    // A null streak becomes MapWinningStreak.default, so the holder and the screen never receive
    // null.
    val winningStreakState = rememberUpdatedState(winningStreak ?: MapWinningStreak.default)
    // The Ref is remembered once, and its element is reassigned on every composition.
    // PointReasonHandler therefore always reaches the current appRateDialog state, even if the
    // caller passes a new MutableState.
    val goBattleActivity = remember { Ref.ObjectRef<MutableState<Boolean>>() }.apply { element = appRateDialog }
    // This works the same way for CompleteDailyMissionAction, so marking the prize as taken writes
    // to the current isGoToRateFiveStarsDone state.
    val alreadyGetPrize = remember { Ref.ObjectRef<MutableState<Boolean>>() }.apply { element = isGoToRateFiveStarsDone }

    // 地圖資料更新後，重新取得目前進度的 Toast
    LaunchedEffect(key1 = mapCollectionPages) {
        // Nothing is requested while there are no pages. The callback passed is a no-op.
        if (mapCollectionPages.isNotEmpty()) {
            viewModel.getCurrentProgressToast { }
        }
    }
    // The effect reruns when either the current toast or the pages change, because the toast's
    // page can move when the pages are rebuilt.
    LaunchedEffect(key1 = currentMapCollection, key2 = mapCollectionPages) {
        // The page index is the first page that contains the current toast's id. indexOfFirst
        // returns -1 when no page has it, and that is coerced to 0. Example: a toast on the third
        // page gives 2, and a missing toast gives 0. A null toast leaves the index unchanged.
        currentMapCollection?.let { map ->
            currentPageIndex.intValue = mapCollectionPages.indexOfFirst { page ->
                page.mapCollections.any { it.collectionItemModel.id == map.collectionItemModel.id }
            }.coerceAtLeast(0)
        }
    }
    // 做完分級測驗（觸發教學）後，依測驗證照取得該等級的進度，再播放該證照的 Toast 教學
    LaunchedEffect(key1 = trackingLevel != null, key2 = isSkipStatus) {
        // The key is trackingLevel != null rather than trackingLevel, so the effect restarts only
        // when a plan appears or disappears, or when isSkipStatus changes. Nothing happens unless
        // the view model reports the tutorial trigger.
        if (viewModel.getTriggerTutorialScreenStatus()) {
            if (trackingLevel != null && !isOldUser.value) {
                // isOldUser is set before the request, so a later restart of this effect does not
                // request the entry level again.
                isOldUser.value = true
                // The plan certificate maps to a MapCertificate by name. A name with no matching
                // entry falls back to Orange.
                val mapCertificate = MapCertificate.values().firstOrNull { it.name == certificate.name }
                    ?: MapCertificate.Orange
                // The tutorial step is set only in the callback, after progress for the
                // certificate's starting user level has been requested.
                viewModel.getCollectionProgressByCurrentLevel(userLevel = mapCertificate.startUserLevel) {
                    tutorialViewModel.setMapTutorialExt(
                        when (mapCertificate) {
                            MapCertificate.Orange -> MapTutorialExt.ToastOrange
                            MapCertificate.Brown -> MapTutorialExt.ToastBrown
                            MapCertificate.Green -> MapTutorialExt.ToastGreen
                            MapCertificate.Blue -> MapTutorialExt.ToastBlue
                            MapCertificate.Gold -> MapTutorialExt.ToastGold
                        }
                    )
                }
            } else if (isSkipStatus) {
                // If the placement test was skipped and there is no tracking level, the tutorial
                // starts from the Orange toast.
                tutorialViewModel.setMapTutorialExt(MapTutorialExt.ToastOrange)
            }
        }
    }
    // 每日任務：第一個任務完成且未領獎時詢問領獎；領獎後顯示可得分彈窗
    LaunchedEffect(key1 = dailyMission, key2 = showCertButtonAnimation.value) {
        // This is set before the early return, so an empty mission list also resets isGoToAction
        // to false.
        isGoToAction.value = dailyMission.missions.isNotEmpty()
        // Only the first mission is checked.
        val mission = dailyMission.missions.firstOrNull() ?: return@LaunchedEffect
        // The prize prompt needs four things: the mission is ready, no dialog button step is in
        // progress (Cancel), the daily prize is not yet taken, and the mission is not a Battle
        // mission.
        if (checkIsReadyToGetPrize(mission) &&
            showCertButtonAnimation.value == MapDialogButtonState.Cancel &&
            !isGoToRateFiveStarsDone.value &&
            mission.category != DailyMissionCategory.Battle
        ) {
            viewModel.setMapDialogState(
                mapDialog = MapDialog.CompleteDailyMission,
                mission = mission.category
            )
        } else if (showCertButtonAnimation.value == MapDialogButtonState.GoGetScore) {
            // Resetting to Cancel changes a key of this effect, so it runs again. On that run the
            // prize prompt above can follow the CanGetPrize dialog.
            showCertButtonAnimation.value = MapDialogButtonState.Cancel
            viewModel.setMapDialogState(mapDialog = MapDialog.CanGetPrize)
        }
    }
    // 限時 VIP 開通
    LaunchedEffect(key1 = vipHappenedResult) {
        // Only a true result acts, and a later false does nothing. The dialog state is set right
        // after the activation call, without waiting for its callback, which refreshes VIP status.
        if (vipHappenedResult) {
            purchaseViewModel.limitVipActivation { viewModel.initIsVip() }
            viewModel.setMapDialogState(mapDialog = MapDialog.LimitVipActivation)
        }
    }

    // The map layers and the loading toast share this Box.
    Box(modifier = Modifier.fillMaxSize()) {
        // Everything drawn on top of the map is also inside this block, so none of it appears
        // before the current toast is known.
        currentMapCollection?.let { map ->
            MapCollectionScreen(
                currentCollectionItem = map,
                mapTutorial = mapTutorial,
                mapTutorialExt = mapTutorialExt,
                currentProgressIndexPage = currentPageIndex.intValue,
                mapCollectionPages = mapCollectionPages,
                onItemClick = MapItemClickAction(fragment),
                setTutorialOffset = TutorialOffsetAction(fragment),
                appUserLogger = appUserLogger,
                setShowMapDialogState = MapDialogSelectAction(fragment),
                trackingLevel = trackingLevel,
                currentToeic = currentToeic ?: defaultToeicScore,
                isShowChooseToeicMap = isShowChooseToeicMap,
                setShowChooseToeicMap = ToeicMapToggleAction(fragment),
                onWinningStreakClick = WinningStreakClickAction(fragment, winningStreakState),
                winningStreak = winningStreakState.value,
                onShowCertLockToast = NotUnlockedToastAction(fragment),
                onLifeClick = ToggleLifeDetailAction(fragment, showLifeDetailState, isVipState, lifeInfoState),
                lifeInfo = lifeInfo,
                isVip = isVip,
                isShowLifeDetail = showLifeDetail,
                quickLaunchOption = quickLaunchOption,
                recoverLifeList = recoverLifeList,
                startToPlayToGoldAnimation = startToPlayToGoldAnimation,
                onReturnToeicPlan = TutorialGotItClickHandler(fragment, toeicPlanState),
                showToastTutorial = mapTutorialExt in listOf(
                    MapTutorialExt.ToastOrange,
                    MapTutorialExt.ToastBrown,
                    MapTutorialExt.ToastGreen,
                    MapTutorialExt.ToastBlue,
                    MapTutorialExt.ToastGold
                ),
                onJumpClick = { collection ->
                    val prevIndex = Ref.IntRef().apply {
                        // The jump target is the pass-cert map entry just before the clicked one.
                        // Example: a click on index 3 gives 2. Index 0 gives 0, and an id not in
                        // the list gives -1-1=-2, coerced to 0.
                        element = (showPassCertMap.indexOfFirst {
                            it.collectionItemModel.id == collection.collectionItemModel.id
                        } - 1).coerceAtLeast(0)
                    }
                    lifecycleScope.launch {
                        // The jump runs in the fragment's lifecycleScope, not a composition scope,
                        // so leaving composition does not cancel it. It is cancelled when the
                        // lifecycle is destroyed.
                        jumpLevelFromCollection(collection, fragment, showPassCertMap, prevIndex)
                    }
                },
                rateState = rateState,
                dailyMission = dailyMission,
                showDailyMissionTutorial = viewModel.isNeedShowDailyTaskTutorial(),
                onGoEvent = PointReasonHandler(fragment, goBattleActivity, map),
                onGetPrize = MapDialogSelectAction(fragment),
                onShowDailyMissionTutorial = AlreadyShowDailyTaskTutorialAction(fragment),
                notificationHelper = notificationHelper,
                onGetTargetType = TargetTypeHandler(fragment),
                onProfileClick = OpenProfileAction(fragment),
                profileButtonOffset = TutorialOffsetAction(fragment),
                forgroundAnimationRes = if (vipTaskBackgroundUrl.isShowing) vipTaskBackgroundUrl.animation else ""
            )

            // The Grade step is drawn by the grade page, not here.
            mapTutorial?.let {
                if (it != MapTutorial.Grade) {
                    TutorialScreen(
                        offsetParam = tutorialOffsetPair,
                        mapTutorial = it,
                        onClick = MapTutorialClickAction(it, fragment, map),
                        onCancelClick = {}
                    )
                }
            }

            // The dialog shows while the view model holds a dialog state. Most of its actions
            // clear that state before doing their work, so the dialog closes first.
            mapDialogState?.let { state ->
                MapDialogScreen(
                    appUserLogger = appUserLogger,
                    lifeViewModel = lifeViewModel,
                    mapDialogState = state,
                    dismissDialog = {
                        viewModel.setMapDialogState(null)
                        if (!isGoToRateFiveStars.value) {
                            // The button step stays unchanged while the rate-up screen is showing,
                            // so the rate-up sequence keeps its state.
                            showCertButtonAnimation.value = MapDialogButtonState.Cancel
                        }
                    },
                    onMyPlanClick = {
                        viewModel.setMapDialogState(null)
                        OpenLearningPlanAction(fragment, trackingLevelState).invoke()
                    },
                    onPassCertClick = ShareCertificateAction(toastAnchor, fragment),
                    onSetPlanClick = LaunchTestAndGoalAction(fragment),
                    onCollectToastClick = {
                        viewModel.setMapDialogState(null)
                        viewModel.onMapCollectionClick(map.collectionItemModel) {}
                    },
                    onGoGradeLevelClick = MapDialogGoGradeAction(state, isGoToRateFiveStars, showCertButtonAnimation),
                    onGetPrizeClick = CompleteDailyMissionAction(
                        state,
                        alreadyGetPrize,
                        showCertButtonAnimation,
                        fragment,
                        dailyMissionState
                    ),
                    onUpgradeVipClick = LimitVipActivationAction(state, fragment),
                    onShareClick = ShareLinkAction(passCertMap, fragment)
                )
            }

            // 升段畫面：顯示時先關閉地圖彈窗，結束後若要前往段位頁則切換分頁
            if (isGoToRateFiveStars.value) {
                // With Unit as the key, this runs once each time the rate-up block enters
                // composition, that is, each time isGoToRateFiveStars turns true.
                LaunchedEffect(key1 = Unit) {
                    rateViewModel.checkDailyTaskAllCompleteOrNot()
                    viewModel.setMapDialogState(mapDialog = null)
                }
                ShowRateUpScreen(
                    activity = requireActivity(),
                    model = rateViewModel,
                    rateState = rateState,
                    onContinue = GoGradeLevelAction(isGoToRateFiveStars, showCertButtonAnimation, toastAnchor)
                )
            }

            // The flag is cleared right after the dialog is shown, so it opens once.
            if (viewModel.getShowLoginDialogStatus()) {
                showLoginDialog()
                viewModel.setShowLoginDialogStatus(false)
            }
        }
        // 尚未取得目前的 Toast 時顯示讀取中
        if (currentMapCollection == null) {
            // This is checked outside the let, so the Box shows either the map layers or this
            // toast, never both.
            ToastEnglishLoading()
        }
    }
}
