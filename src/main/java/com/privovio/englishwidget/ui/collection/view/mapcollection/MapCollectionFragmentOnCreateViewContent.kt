/*
 * Builds the map collection screen as a Compose body, driven by state holders passed in by a
 * MapCollectionFragment, some of them shared through Ref.ObjectRef boxes or writable MutableState.
 * On each composition, Content first reacts to the current collection item. It settles whether the
 * road animation plays, completes onboarding, or seeds a starting level from the certificate and
 * asks the view model for matching progress. It then inspects the first daily mission to open a
 * prize dialog or refetch missions. Next it draws MapCollectionScreen with callbacks routed back
 * into the fragment and its view models, and overlays the tutorial, map dialog and rate-up screen.
 * While no item exists it shows a loading view instead, and values written to the shared states
 * here feed the next recomposition, so the order of these checks matters.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.remote.AppBackgroundInfo
import com.privovio.englishwidget.model.remote.SideButtonInfo
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.tracking.AppUserLogger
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
import kotlinx.coroutines.launch
import kotlin.Pair
import kotlin.jvm.internal.Ref

/**
 * Parameters typed State are only read here, while MutableState values and the contents of the
 * Ref.ObjectRef boxes are written as well, so this class and the fragment that built it act on the
 * same flags such as the road animation, the prize claim and the battle launch.
 */
internal class MapCollectionFragmentOnCreateViewContent(
    private val fragment: MapCollectionFragment,
    private val currentCollectionItem: State<MapCollection?>,
    private val needPlayRoadAnimation: Ref.ObjectRef<MutableState<Boolean>>,
    private val prepareLevelData: MutableState<Boolean>,
    private val entryLevelByCertificate: Ref.ObjectRef<MutableIntState>,
    private val cert: Certificate,
    private val mapDialogButtonState: MutableState<MapDialogButtonState>,
    private val alreadyGetPrize: Ref.ObjectRef<MutableState<Boolean>>,
    private val dailyMissionStateChanged: MutableState<Boolean>,
    private val goRateUpAction: MutableState<Boolean>,
    private val trackingLevel: State<TrackingLevel?>,
    private val isSkipBuildingStudyPlanStatus: State<Boolean>,
    private val dailyMission: State<DailyTask>,
    private val mapTutorial: State<MapTutorial?>,
    private val mapTutorialExt: State<MapTutorialExt?>,
    private val mapCollectionPages: State<List<MapPageCollections>>,
    private val currentToeic: State<ToeicScore>,
    private val isShowChooseToeicMap: State<Boolean>,
    private val winningStreak: State<MapWinningStreak?>,
    private val lifeInfo: State<LifeInfo>,
    private val isVip: State<Boolean>,
    private val showLifeDetail: State<Boolean>,
    private val quickLaunchOption: State<Pair<MapCollectionViewModel.QuickLaunchOption, SideButtonInfo>>,
    private val recoverLifeList: State<List<RecoverLife>>,
    private val rateState: State<RateState?>,
    private val tabBackgroundInfo: State<AppBackgroundInfo>,
    private val hasTestResult: State<ToeicPlanState>,
    private val flagCollection: List<MapCollection>,
    private val goBattleActivity: Ref.ObjectRef<MutableState<Boolean?>>,
    private val offset: State<Pair<Offset, Offset>>,
    private val mapDialogState: State<MapDialogState?>,
    private val view: ComposeView,
    private val shareLinkTo: MutableState<String>,
    private val vipActivation: State<Boolean>,
) {
    // All branches run directly in the composition body, so each one may run again on every
    // recomposition that reads a changed state; the guard flags written below keep one-shot work
    // from repeating.
    @Composable
    fun Content(){
        // Every step up to the login check needs a non-null item; only the loading view and the
        // VIP limit check below run without one.
        currentCollectionItem.value?.let { map ->
            if (map.collectionItemModel.isProgress && !fragment.viewModel.triggerTutorialScreenStatus) {
                if (XLoginHelper.isLogin && !XLoginHelper.isGuest &&
                    trackingLevel.value != null) {
                    needPlayRoadAnimation.element.value = false
                    // 設置onBoarding完成
                    if (fragment.viewModel.isOpenOnBoarding) {
                        fragment.viewModel.setCompleteOnBoarding()
                    }
                } else {
                    if (fragment.viewModel.isOpenOnBoarding) {
                        // 非會員不檢查資料, 進行導引
                        needPlayRoadAnimation.element.value = true
                    }
                }
            } else if (trackingLevel.value != null &&
                fragment.viewModel.triggerTutorialScreenStatus &&
                !prepareLevelData.value
            ) {
                // This tutorial branch runs once, because prepareLevelData becomes true right away
                // and fails the branch condition on later recompositions; without it,
                // getCollectionProgressByCurrentLevel would be requested again on every pass.
                needPlayRoadAnimation.element.value = false
                prepareLevelData.value = true
                // Maps the chosen Certificate to the start level of its MapCertificate, so
                // Certificate.Green yields MapCertificate.Green.startUserLevel, and any value not
                // listed falls back to the Orange start level.
                entryLevelByCertificate.element.value = when (cert) {
                    Certificate.Orange -> {
                        MapCertificate.Orange.startUserLevel
                    }
                    Certificate.Brown -> {
                        MapCertificate.Brown.startUserLevel
                    }
                    Certificate.Green -> {
                        MapCertificate.Green.startUserLevel
                    }
                    Certificate.Blue -> {
                        MapCertificate.Blue.startUserLevel
                    }
                    Certificate.Gold -> {
                        MapCertificate.Gold.startUserLevel
                    }
                    else -> {
                        MapCertificate.Orange.startUserLevel
                    }
                }
                // The trailing lambda runs once progress for the entry level has been fetched.
                // Orange with onboarding closed sets the grade step of the tutorial, and every
                // other case passes the matching MapCertificate, with Orange as fallback, to
                // setLevel.
                fragment.viewModel.getCollectionProgressByCurrentLevel(
                    entryLevel = entryLevelByCertificate.element.value
                ) {
                    cert.let { cert ->
                        if (cert == Certificate.Orange && !fragment.viewModel.isOpenOnBoarding) {
                            fragment.tutorialViewModel.setGrade()
                        } else {
                            val certificate = when (cert) {
                                Certificate.Orange -> {
                                    MapCertificate.Orange
                                }
                                Certificate.Brown -> {
                                    MapCertificate.Brown
                                }
                                Certificate.Green -> {
                                    MapCertificate.Green
                                }
                                Certificate.Blue -> {
                                    MapCertificate.Blue
                                }
                                Certificate.Gold -> {
                                    MapCertificate.Gold
                                }
                                else -> {
                                    MapCertificate.Orange
                                }
                            }
                            fragment.tutorialViewModel.setLevel(certificate)
                        }
                    }
                }
            } else if (isSkipBuildingStudyPlanStatus.value &&
                fragment.viewModel.triggerTutorialScreenStatus
            ) {
                // Reached only when neither branch above applied; a user who skipped building a
                // study plan while the tutorial is active gets the ToastOrange tutorial extension.
                fragment.tutorialViewModel.setMapTutorialExt(MapTutorialExt.ToastOrange)
            }
            // Only the first mission in the list drives the dialogs below, and an empty list skips
            // all of them, including the refetch.
            if (dailyMission.value.missions.isNotEmpty()) {
                // The completion dialog opens only when the first mission is ready for its prize,
                // no other dialog button flow is active (state Cancel), the prize was not claimed
                // yet, and the mission is not a Battle one. alreadyGetPrize is set by
                // onDailyMissionBouns, which keeps the dialog from reopening after a claim.
                if (fragment.checkIsReadyToGetPrize(dailyMission.value.missions.first()) &&
                    mapDialogButtonState.value == MapDialogButtonState.Cancel &&
                    !alreadyGetPrize.element.value &&
                    dailyMission.value.missions.first().category != DailyMissionCategory.Battle
                ) {
                    fragment.viewModel.setMapDialogState(
                        mapDialog = MapDialog.CompleteDailyMission,
                        dailyMissionCategory = dailyMission.value.missions
                            .first().category,
                    )
                } else if (mapDialogButtonState.value == MapDialogButtonState.GoGetScore) {
                    // The button state is reset to Cancel before opening CanGetPrize, so a
                    // GoGetScore request opens the dialog once rather than on every recomposition.
                    mapDialogButtonState.value = MapDialogButtonState.Cancel
                    fragment.viewModel.setMapDialogState(
                        mapDialog = MapDialog.CanGetPrize
                    )
                } else {
                    // Missions are refetched only while dailyMissionStateChanged is false, and the
                    // fetch runs in the fragment's lifecycleScope so it is cancelled with the
                    // fragment's lifecycle.
                    if (!dailyMissionStateChanged.value) {
                        fragment.lifecycleScope.launch {
                            with(fragment) {
                                this.getDailyMission()
                            }
                        }
                    }
                }
            }
            // The screen receives plain snapshots of each state, so it recomposes when any of them
            // changes, and every user action comes back through a callback that calls the fragment
            // or one of its view models.
            MapCollectionScreen(
                collectionItemModel = map,
                mapTutorial = mapTutorial.value,
                mapTutorialExt = mapTutorialExt.value,
                tabIndex = map.mapCertificate.tabIndex,
                mapPages = mapCollectionPages.value,
                onGoMapTab = { fragment.navigateToMap() },
                onShowLoginActivity = { _, _ ->
                    fragment.appUserLogger.log(AppUserLogger.Event.PlanPop)
                    fragment.showLoginDialog()
                },
                logger = fragment.appUserLogger,
                onTimerStart = { fragment.viewModel.setIsShowChooseToeicMap(isShowChooseToeicMap = true) },
                trackingLevel = trackingLevel.value,
                currentToeic = currentToeic.value,
                isShowChooseToeicMap = isShowChooseToeicMap.value,
                onClickShowToastScoreDialog = {
                    fragment.viewModel.setMapDialogState(
                        mapDialog = MapDialog.ToastEnglish
                    )
                },
                onStartToastScoreSubmit = {
                    fragment.viewModel.setIsShowChooseToeicMap(isShowChooseToeicMap = false)
                },
                winningStreak = winningStreak.value,
                onBuyCrown = {
                    fragment.appWithdrawHelper.init(
                        context = fragment.requireContext(),
                        action = {},
                        fromType = WithdrawPage.Map,
                        finishAction = {}
                    )
                },
                onForceOpenLifeDetailEat = {
                    fragment.viewModel.setMapDialogState(
                        mapDialog = MapDialog.QuickEat
                    )
                },
                lifeInfo = lifeInfo.value,
                isVip = isVip.value,
                needForceOpenLifeDetail = showLifeDetail.value,
                quickLunch = quickLaunchOption.value,
                recoverLifeList = recoverLifeList.value,
                needPlayRoadAnimation = needPlayRoadAnimation.element.value,
                onPlanPage = {
                    fragment.viewModel.setIsShowChooseToeicMap(isShowChooseToeicMap = false)
                    fragment.tutorialViewModel.setGetPrizePlanPageNoPlanMap(
                        hasResult = hasTestResult.value
                    )
                },
                triggerTutorialScreenStatus = fragment.viewModel.triggerTutorialScreenStatus,
                onClickFlag = { index ->
                    fragment.viewModel.setCurrentCollectionItem(flagCollection[index])
                },
                rateState = rateState.value,
                dailyTask = dailyMission.value,
                needShowDailyTaskTutorial = fragment.viewModel.isNeedShowDailyTaskTutorial,
                onGoBattle = {
                    if (XLoginHelper.isTestUser ||
                        it == DailyMissionCategory.Battle
                    ) {
                        // Test users and Battle missions both take this path, which only raises
                        // the shared goBattleActivity flag after logging the page view instead of
                        // starting an activity here.
                        fragment.appUserLogger.log(AppUserLogger.Event.PageView("夜店PK"))
                        goBattleActivity.element.value = true
                    } else {
                        // Any other mission category logs the club click with the map's full level
                        // and certificate, logs the page view and the club entry, then opens
                        // MissionActivity.
                        fragment.appUserLogger.log(AppUserLogger.Event.ToastClickClub(name = map.mapCertificate.getFullLevel(), grade = map.mapCertificate.certificate, offline = ""))
                        fragment.appUserLogger.log(AppUserLogger.Event.PageView("俱樂部"))
                        fragment.appUserLogger.log(AppUserLogger.Event.ClickEnterMyClub)
                        fragment.startActivity(MissionActivity().getIntent(fragment.requireContext()))
                    }
                },
                onGoTesting = {
                    fragment.startActivity(
                        ToeicPlanActivity.getIntent(
                            context = fragment.requireContext(),
                            testTime = "",
                            planType = ToeicPlanActivity.PlanType.Plan
                        )
                    )
                },
                onGetBareDailyMissionType = { fragment.viewModel.checkBareDailyMission() },
                notificationHelper = fragment.notificationHelper,
                onChangeVocabularyLevelDialog = {
                    fragment.viewModel.setMapDialogState(MapDialog.ChangeVocabularyLevel)
                },
                onChangeGrammarLevelDialog = {
                    fragment.viewModel.setMapDialogState(MapDialog.ChangeGrammarLevel)
                },
                updateLevelRequest = { _, _ ->
                    fragment.viewModel.getTrackingLevel(isWriteToLocal = true)
                },
                backgroundImageUrl = if (tabBackgroundInfo.value.isShowing) tabBackgroundInfo.value.animation else "",
            )

            // The overlay is drawn for every tutorial step except Grade, and each tap advances the
            // tutorial from the current step using this map's certificate.
            mapTutorial.value?.let {
                if (it != MapTutorial.Grade) {
                    TutorialScreen(
                        offsetParam = offset.value,
                        mapTutorial = it,
                        onClick = { fragment.tutorialViewModel.nextMapTutorial(it, map.mapCertificate) },
                        onCancelClick = {}
                    )
                }
            }
            // apply makes the current MapDialogState the receiver, so this refers to it both as
            // the dialog's starting state and when it is passed to handleMapMissionsData.
            mapDialogState.value?.apply {
                MapDialogScreen(
                    logger = fragment.appUserLogger,
                    purchaseDiamondViewModel = fragment.lifeViewModel,
                    defaultMapDialogState = this,
                    onClickReGetTemporaryVipButton = {
                        fragment.viewModel.setMapDialogState(mapDialog = null)
                        mapDialogButtonState.value = MapDialogButtonState.Cancel
                        goRateUpAction.value = true
                    },
                    onGoLevelMap = {
                        if (trackingLevel.value != null) {
                            // Navigation to the level map is skipped until the tracking level has
                            // loaded.
                            fragment.navigateToMap()
                        }
                    },
                    onChooseCertificate = { certificate ->
                        fragment.onChooseCertificate(certificate, view)
                    },
                    onShowLoginDialog = {
                        fragment.appUserLogger.log(AppUserLogger.Event.ShopPop)
                        fragment.cMoneyLogin()
                    },
                    onRefreshView = { view.invalidate() },
                    onDismiss = {
                        if (!goRateUpAction.value) {
                            // Dismissing resets the button state only when no rate-up is pending;
                            // when one is pending, the rate-up closeAction performs that reset
                            // instead.
                            mapDialogButtonState.value = MapDialogButtonState.Cancel
                        }
                    },
                    onDailyMissionBouns = {
                        alreadyGetPrize.element.value = true
                        mapDialogButtonState.value = MapDialogButtonState.Cancel
                        fragment.viewModel.handleMapMissionsData(dailyMission.value.missions, this)
                    },
                    onPurchaseLifeSuccess = {
                        fragment.lifecycleScope.launch {
                            // After a life purchase the missions are refetched in the lifecycle
                            // scope and the shop dialog is closed without waiting for that fetch.
                            fragment.getDailyMission()
                        }
                        fragment.closeShopDialog()
                    },
                    onShareLink = { link ->
                        shareLinkTo.value = link
                    },
                )
            }
            // While a rate-up is pending, the map dialog state is cleared on each pass so the
            // dialog and the rate-up screen are not shown together; closeAction lowers the flag
            // and restores Cancel.
            if (goRateUpAction.value) {
                fragment.rateViewModel.checkDailyTaskAllCompleteOrNot()
                fragment.viewModel.setMapDialogState(mapDialog = null)
                ShowRateUpScreen(
                    activity = fragment.requireActivity(),
                    rateViewModel = fragment.rateViewModel,
                    rateState = rateState.value,
                    closeAction = {
                        goRateUpAction.value = false
                        mapDialogButtonState.value = MapDialogButtonState.Cancel
                    }
                )
            }
            // Clearing the status right after showing the login dialog keeps later recompositions
            // from showing it again.
            if (fragment.viewModel.showLoginDialogStatus) {
                fragment.showLoginDialog()
                fragment.viewModel.setShowLoginDialogStatus(false)
            }
        }
        if (currentCollectionItem.value == null) {
            // Shown in place of the map while no collection item is set, since every other part of
            // the screen needs one.
            ToastEnglishLoading()
        }
        // 限制VIP开通
        if (vipActivation.value == true) {
            // While vipActivation stays true, each composition calls limitVipActivation, whose
            // callback closes the shop dialog, and sets the LimitVipActivation dialog state again.
            fragment.purchaseViewModel.limitVipActivation {
                fragment.closeShopDialog()
            }
            fragment.viewModel.setMapDialogState(
                mapDialog = MapDialog.LimitVipActivation
            )
        }
    }

}
