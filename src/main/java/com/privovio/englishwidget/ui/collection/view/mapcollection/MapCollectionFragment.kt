/*
 * Hosts the map-collection screen as a single ComposeView inside a Fragment, feeding the state
 * flows of several view models into MapContent and a share bottom sheet. onCreateView opens the
 * purchase connection, binds LiveData events that open the unit, review and MainActivity dialog
 * flows, and sets up a Facebook share dialog before it builds the composition. onResume refreshes
 * widgets, map data and life info, reads a one-shot intent flag for the pass-cert dialog,
 * registers a life receiver that onPause removes, and decides whether to activate a limited VIP
 * offer. Two activity-result launchers bring control back here: an OK battle result refreshes the
 * home-screen widgets, and an OK notification result asks MainActivity to check its dialogs.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.MainViewModel
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.registerLifeReceiver
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.unRegisterLifeReceiver
import com.privovio.englishwidget.model.dailyMission.DailyTaskMission
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.ToastEvent
import com.privovio.englishwidget.ui.battle.BattleActivity
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState
import com.privovio.englishwidget.ui.grade.GradeViewModel
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.notification.NotificationActivity
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanViewModel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import com.privovio.englishwidget.ui.widget.winningStreak.updateBigWidgets
import com.privovio.englishwidget.ui.widget.winningStreak.updateMinWidgets
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Dependencies are resolved lazily through Koin. The tutorial and TOEIC plan view models use
 * activityViewModel, so they are scoped to the host activity and keep their state when this
 * fragment's view is recreated.
 */
class MapCollectionFragment : Fragment() {
    /**
     * Used as the log tag when a Facebook share fails.
     */
    private val TAG = "MapCollectionFragment"

    internal val viewModel: MapCollectionViewModel by inject()
    internal val lifeViewModel: LifeViewModel by inject()
    internal val tutorialViewModel: TutorialViewModel by activityViewModel()
    private val toeicPlanViewModel: ToeicPlanViewModel by activityViewModel()
    internal val rateViewModel: RateViewModel by inject()
    private val gradeViewModel: GradeViewModel by inject()
    private val mainViewModel: MainViewModel by inject()
    internal val appUserLogger: AppUserLogger by inject()
    internal val userUseCase: UserUseCase by inject()

    internal val purchaseViewModel: PurchaseViewModel by inject()

    internal val notificationHelper: NotificationHelper by inject()

    internal val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()

    private val socialShareUseCase: SocialShareUseCase by inject()

    /**
     * Assigned in onCreateView, so reading it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var facebookShareDialog: ShareDialog

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the fragment is created. goBattleActivity uses it, and only an OK result refreshes
     * the widgets, so a cancelled battle leaves them unchanged.
     */
    private val launchTarget = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // refreshWidget is a suspend function, so it runs in a coroutine tied to the
            // fragment's lifecycle.
            lifecycleScope.launch {
                refreshWidget()
            }
        }
    }

    /**
     * Launched after login, after skipping login and from onResume. An OK result casts the host to
     * MainActivity, so this fragment must live in MainActivity or the cast throws
     * ClassCastException.
     */
    private val notificationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                (activity as MainActivity).handleTargetType(TargetType.CheckDialogType)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on each view creation, so the status bar returns to white whenever this screen's
        // view is rebuilt.
        WindowUtil.setStatusBarColor(activity, Color.White.toArgb())
        AnalyticsEventController.logPageViewed(ToastEvent.Toast())
        // Paired with endConnection in onDestroy.
        purchaseViewModel.startConnection(requireActivity())
        // The observers bind to viewLifecycleOwner, which already exists while onCreateView runs.
        // They are removed with the view and bound again on the next onCreateView.
        initObserve()
        facebookShareDialog = ShareDialog(this)
        val manager = CallbackManager.Factory.create()
        // Success and cancel are ignored; only a failure is logged.
        facebookShareDialog.registerCallback(manager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                KLog.d(TAG, "Share post failed, ${error.message}")
            }
        })
        return ComposeView(requireContext()).apply {
            // The fragment's view lifecycle owns the view tree, so the composition is disposed
            // together with the observers from initObserve.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each collectAsState triggers a recomposition when its flow emits. The values are
                // read here and passed down to MapContent unchanged.
                val mapCollectionPages by viewModel.mapCollectionPages.collectAsState()
                val currentMapCollection by viewModel.currentMapCollection.collectAsState()
                val trackingLevel by viewModel.trackingLevel.collectAsState()
                val currentToeic by viewModel.currentToeic.collectAsState()
                val isShowChooseToeicMap by viewModel.isShowChooseToeicMap.collectAsState()
                val winningStreak by viewModel.winningStreak.collectAsState()
                val mapDialogState by viewModel.mapDialogState.collectAsState()
                val mapTutorial by tutorialViewModel.mapTutorial.collectAsState()
                val mapTutorialExt by tutorialViewModel.mapTutorialExt.collectAsState()
                val tutorialOffsetPair by tutorialViewModel.tutorialOffsetPair.collectAsState()
                val isVip by viewModel.isVip.collectAsState()
                val lifeInfo by lifeViewModel.lifeInfo.collectAsState()
                val showLifeDetail by viewModel.showLifeDetail.collectAsState()
                val recoverLifeList by viewModel.recoverLifeList.collectAsState()
                val quickLaunchOption by viewModel.quickLaunchOption.collectAsState()
                val isPlayMapTutorialAnymore by tutorialViewModel.isStartToPlayTutorialAnimation.collectAsState()
                val toeicState by toeicPlanViewModel.toeicState.collectAsState()
                val isSkipStatus by toeicPlanViewModel.isSkipBuildingStudyPlanStatus.collectAsState()
                val rateState by rateViewModel.rateState.collectAsState()
                val dailyMission by rateViewModel.dailyMission.collectAsState()
                val vipActivation by viewModel.vipActivation.collectAsState()
                val vipTaskBackgroundUrl by viewModel.appTabBackgroundInfo.collectAsState()
                // Falls back to Certificate.Orange when trackingLevel is null or yields no
                // firstTestCert.
                val certificate = trackingLevel?.run {
                    firstTestCert
                } ?: Certificate.Orange

                // remember keeps these flags across recompositions but not across view recreation,
                // so they start fresh for each new ComposeView. They are passed as MutableState so
                // MapContent can write them back.
                val processIndex =
                    remember { mutableIntStateOf(0) }
                val showCertDialog = remember { mutableStateOf(false) }
                val showCertButtonAnimation =
                    remember { mutableStateOf(MapDialogButtonState.Cancel) }
                val isFromOnBoarding = remember { mutableStateOf(false) }
                val isGoToRateFiveStars = remember { mutableStateOf(false) }
                val isGoToRateFiveStarsDone = remember { mutableStateOf(false) }
                val isShowShareContentSheet = remember { mutableStateOf(false) }
                val isGoToAction = remember { mutableStateOf(false) }
                // Starts empty. Whatever MapContent writes here becomes the shareLink of the
                // bottom sheet below.
                val passCertMap = remember { mutableStateOf("") }
                // 收集所有需要顯示旗子的地圖
                val withFlagCollectionList = mutableListOf<MapCollection>()
                // The list is rebuilt on every recomposition and keeps page order. For example,
                // pages [A(flag), B] and [C(flag)] yield [A, C]. map is used only for its side
                // effect, and its result is discarded.
                mapCollectionPages.map { page ->
                    withFlagCollectionList.addAll(
                        page.mapCollections.filter {
                            it.isNeedShowFlag
                        }
                    )
                }

                val remainMission = toeicPlanViewModel.remainToeicState
                // Called during composition, so it is invoked again on every recomposition. The
                // callback sets isGoToAction from the dailyMission value read in that composition.
                rateViewModel.checkDailyMission {
                    isGoToAction.value = dailyMission != null
                }

                MaterialTheme(content = {
                    MapContent(
                        viewModel = viewModel,
                        currentMapCollection = currentMapCollection,
                        isOldUser = showCertDialog,
                        showOnBoardingDialog = isFromOnBoarding,
                        currentPageIndex = processIndex,
                        showBackgroundDialog = showCertDialog,
                        certificate = certificate,
                        showCertDialog = showCertDialog,
                        dismissOnBoardingCertDialog = showCertDialog,
                        showCertButtonAnimation = showCertButtonAnimation,
                        appRateDialog = isShowShareContentSheet,
                        isGoToRateFiveStars = isGoToRateFiveStars,
                        isGoToRateFiveStarsDone = isGoToRateFiveStarsDone,
                        isGoToAction = isGoToAction,
                        isSkipStatus = isSkipStatus,
                        dailyMission = dailyMission,
                        mapTutorial = mapTutorial,
                        mapTutorialExt = mapTutorialExt,
                        trackingLevel = trackingLevel,
                        tutorialViewModel = tutorialViewModel,
                        // All pages are passed, so currentPageIndex indexes the full list.
                        mapCollectionPages = mapCollectionPages,
                        currentToeic = currentToeic,
                        isShowChooseToeicMap = isShowChooseToeicMap,
                        winningStreak = winningStreak,
                        lifeInfo = lifeInfo,
                        isVip = isVip,
                        showLifeDetail = showLifeDetail,
                        quickLaunchOption = quickLaunchOption,
                        recoverLifeList = recoverLifeList,
                        rateState = rateState,
                        vipTaskBackgroundUrl = vipTaskBackgroundUrl,
                        toeicState = toeicState,
                        showPassCertMap = withFlagCollectionList,
                        tutorialOffsetPair = tutorialOffsetPair,
                        mapDialogState = mapDialogState,
                        toastAnchor = this@apply,
                        passCertMap = passCertMap,
                        vipHappenedResult = vipActivation
                    )
                })

                // When MapContent sets the flag it received as appRateDialog, the battle activity
                // is launched and the flag is reset in the same pass. The next recomposition sees
                // false, so each true value starts one launch.
                if (isShowShareContentSheet.value) {
                    goBattleActivity()
                    isShowShareContentSheet.value = false
                }

                // The sheet is part of every composition, and its shareLink follows passCertMap.
                // Dismissing it refreshes the map data. Link content goes to
                // ShareLinkDialogLauncher bound to this fragment, and photo content goes to
                // SharePhotoContentNoOp.
                ShareContentBottomSheet(
                    viewModel = shareBottomSheetViewModel,
                    socialShareUseCase = socialShareUseCase,
                    shareLink = passCertMap.value,
                    onDismiss = { viewModel.refresh() },
                    onShareLinkContent = ShareLinkDialogLauncher(this@MapCollectionFragment),
                    onSharePhotoContent = SharePhotoContentNoOp,
                )

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the purchase connection that onCreateView opened.
        purchaseViewModel.endConnection()
    }

    private fun goBattleActivity() {
        // Goes through launchTarget rather than startActivity so that an OK result refreshes the
        // widgets.
        launchTarget.launch(BattleActivity.createIntent(requireContext()))
    }

    /**
     * Shows the login dialog on childFragmentManager and listens there for its two results,
     * "request_key" and "request_skip", both tied to this fragment's lifecycle. Registering again
     * for the same key replaces the earlier listener, so repeated calls do not stack handlers.
     */
    internal fun showLoginDialog() {
        val title = this.getString(R.string.login_now_keep_record)
        val description = this.getString(R.string.login_now_keep_record_description)

        LoginDialogFragment.newInstance(
            title = title,
            message = description,
            skipText = getString(R.string.skip_step),
            hasCloseIcon = true,
        ).show(childFragmentManager, "LoginDialogFragment")

        // A "request_key" result acts only when XLoginHelper.isLogin is true. Then it uploads
        // progress, logs the login, opens NotificationActivity if still needed, marks
        // notifications as asked and refreshes. Otherwise the result is ignored.
        childFragmentManager.setFragmentResultListener(
            "request_key",
            this
        ) { _, _ ->
            if (XLoginHelper.isLogin) {
                viewModel.uploadToastProgress(requireContext())
                appUserLogger.logAndTriggerPurchaseEvent(
                    ProfileEvent.MemberLoginSuccess.TUTORIAL
                )
                if (viewModel.isNeedRequestNotification()) {
                    notificationLauncher.launch(
                        NotificationActivity.createIntent(requireContext())
                    )
                }
                viewModel.alreadyAskPushNotification()
                viewModel.refresh()
            }
        }

        // The skip path checks no login and uploads no progress, but it runs the same notification
        // prompt, mark and refresh.
        childFragmentManager.setFragmentResultListener(
            "request_skip",
            this
        ) { _, _ ->
            if (viewModel.isNeedRequestNotification()) {
                notificationLauncher.launch(NotificationActivity.createIntent(requireContext()))
            }
            viewModel.alreadyAskPushNotification()
            viewModel.refresh()
        }
    }


    /**
     * Turns one-shot view model events into toasts, activity starts and MainActivity dialog
     * checks.
     */
    private fun initObserve() {

        viewModel.showToast.observe(viewLifecycleOwner) { resId ->
            requireContext().showToast(getString(resId))
        }
        viewModel.clickMapCollection.observe(viewLifecycleOwner) { collectionItemModel ->
            UnitActivity.start(
                requireContext(),
                collectionItemModel,
                NewCollectionEvent.ToastMapToastClick.OpenFrom.Map
            )
        }
        viewModel.jumpReviewWrongWordActivity.observe(viewLifecycleOwner) {
            startActivity(
                ReviewWordActivity.createIntent(requireContext(), OpenReviewFrom.Heart)
            )
        }

        // Jumps straight into a unit only when the arguments carry GO_TO_TOAST_UNIT_FROM equal to
        // GRADE_PAGE. getInt returns 0 (TOAST_PAGE) for a missing key, so nothing opens then.
        viewModel.lastCollection.observe(viewLifecycleOwner) { collectionItem ->
            // 透過 arguments 判斷是否要帶著跳轉
            arguments?.let {
                val openFrom = it.getInt(
                    GO_TO_TOAST_UNIT_FROM
                )
                // GRADE_PAGE is the only value mapped to an OpenFrom, so inside the if below
                // fromType is always Rank.
                val fromType = when (openFrom) {
                    GRADE_PAGE -> NewCollectionEvent.ToastMapToastClick.OpenFrom.Rank
                    else -> null
                }

                if (openFrom == GRADE_PAGE) {
                    UnitActivity.start(
                        requireContext(),
                        collectionItem,
                        fromType
                    )
                    // Clearing the arguments stops a later lastCollection emission or a rebuilt
                    // view from opening the unit a second time.
                    arguments?.clear()
                }

            }
        }

        // A true value runs the same CheckDialogType handling that follows an OK notification
        // result. This also requires MainActivity as the host.
        viewModel.isOlderUser.observe(viewLifecycleOwner) { sendAppShareLimitSticker ->
            if (sendAppShareLimitSticker) {
                (activity as MainActivity).handleTargetType(
                    TargetType.CheckDialogType
                )
            }
        }
    }

    /**
     * 用來判斷是否有可以領取的每日任務
     */
    internal fun checkIsReadyToGetPrize(mission: DailyTaskMission): Boolean {
        // Example: currentCount 5, targetCount 5 and no prize received gives true, and a count
        // above the target also qualifies. Once hasReceivedPrize is set, the result is false.
        return (mission.currentCount >= mission.targetCount && !mission.hasReceivedPrize)
    }


    /**
     * Reads a one-shot flag from the host activity's intent and treats a missing activity as
     * false. Removing the extra afterwards keeps the PassCert dialog from reappearing on the next
     * onResume.
     */
    private fun checkShowPassCertDialog() {
        val fromIntent = activity?.intent?.getBooleanExtra(
            "BACK_FROM_COMPLETE_TOAST",
            false
        ) ?: false

        if (fromIntent) {
            viewModel.setMapDialogState(MapDialog.PassCert)
        }
        activity?.intent?.removeExtra("BACK_FROM_COMPLETE_TOAST")
    }

    /**
     * Runs on every resume, so each step here must be repeatable. The life receiver registered
     * below is removed in onPause.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { refreshWidget() }
        viewModel.refresh()
        // 更新生命值部分
        lifeViewModel.refreshLifeInfo()
        // 確認是否顯示通關彈窗
        checkShowPassCertDialog()
        lifecycleScope.launch { showCheckDialogIfNeeded() }
        // 註冊生命點撥放完畢的通知
        requireContext().registerLifeReceiver {
            lifeViewModel.refreshLifeInfo()
            // Life info is refreshed on every broadcast, but the LifeRecover dialog opens only
            // when the callback's flag is true.
            if (it) viewModel.setMapDialogState(MapDialog.LifeRecover)
        }

        // Handles a login that finished elsewhere while notifications are still pending. The
        // prompt opens, and both notification flags are updated right away, so the next resume
        // does not prompt again.
        if (XLoginHelper.isLogin && viewModel.isNeedRequestNotification()) {
            notificationLauncher.launch(NotificationActivity.createIntent(requireContext()))
            viewModel.alreadyAskPushNotification()
            viewModel.setRequestNotification(false)
            viewModel.uploadToastProgress(requireContext())
        }

        // Comparing with == true sends a null value down the non-VIP branch. The VIP branch marks
        // both limited-VIP activation prompts as already shown.
        if (viewModel.isVip.value == true) {
            userUseCase.setAlreadyShowLimitVipActivation()
            userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        } else {
            // The limited VIP offer applies only to logged-in new users who are not in onboarding.
            // Any other non-VIP user gets no change here.
            if (XLoginHelper.isNewUser && !userUseCase.isOpenOnBoarding() && XLoginHelper.isLogin) {
                if (userUseCase.isNeedShowLimitVipDialogAtHome()
                    && userUseCase.isShowLimitVipActivationOnOtherTab()
                ) {
                    // Time is in seconds since the epoch, and three days adds 259,200 seconds. For
                    // example, 1,000,000 becomes 1,259,200.
                    val currentTime = System.currentTimeMillis() / 1000
                    val threeDaysLater = currentTime + 3 * 24 * 60 * 60 // 3天後的时間戳
                    viewModel.activationLimitVipRight(threeDaysLater)
                } else {
                    // When either display check fails, the display count goes up instead of the
                    // right being activated.
                    userUseCase.addLimitVipDialogDisplayCount()
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so each resume and pause registers and removes
        // the receiver once.
        requireContext().unRegisterLifeReceiver()
        viewModel.hideChooseToeipMap()
    }

    /**
     * Updates the big home-screen widgets and then the small ones. It is called from onResume and
     * after an OK battle result.
     */
    private suspend fun refreshWidget() {
        updateBigWidgets(requireContext())
        updateMinWidgets(requireContext())
    }

    /**
     * GO_TO_TOAST_UNIT_FROM is the argument key read in initObserve, and the *_PAGE values are
     * what it may hold. Only GRADE_PAGE triggers a jump in this class.
     */
    companion object {
        const val GO_TO_TOAST_UNIT = "GO_TO_TOAST_UNIT"
        const val GO_TO_TOAST_UNIT_FROM = "GO_TO_TOAST_UNIT_FROM"
        const val TOAST_PAGE = 0
        const val GRADE_PAGE = 1
        const val TEAM_PAGE = 2
        const val WORD_BANK_PAGE = 3
        const val PROFILE_PAGE = 4
        const val LISTENING_PAGE = 5
    }
}
