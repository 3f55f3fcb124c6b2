/*
 * Hosts the bottom-navigation tabs and a Compose overlay that draws the dialogs, tutorials and
 * loading indicator, and turns each request to open something into a call to handleTargetType.
 * Requests come from intent extras read in onCreate and onResume, from MainViewModel LiveData
 * observed in initObserve, from popup confirmations and from tab changes. handleTargetType then
 * navigates inside the tab graph, starts another activity, or sets a view-model flag that a
 * composable renders. The overlay reads StateFlows from MainViewModel, GradeViewModel,
 * TutorialViewModel and LaunchDialogDisplayControlFlowUseCase, and closing most dialogs resets
 * their flag and calls checkDialogProcess so the launch-dialog chain moves on. Event background
 * music is downloaded into the public Downloads folder, played in onResume, paused in onPause and
 * released in onDestroy.
 */
package com.privovio.englishwidget

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import com.privovio.englishwidget.databinding.ActivityMainBinding
import com.privovio.englishwidget.extension.isOpenCalendarPermission
import com.privovio.englishwidget.extension.openCustomTab
import com.privovio.englishwidget.manager.SoundEffectManager
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.LocalStudy
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.model.remote.PopupPattern
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.model.wrongword.WrongWordReviewRange
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.privovio.englishwidget.tracking.event.NpsEvent
import com.privovio.englishwidget.tracking.event.TabEvent
import com.privovio.englishwidget.ui.battle.BattleActivity
import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionViewModel
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.LifeRecoverBottomSheet
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.grade.GradeViewModel
import com.privovio.englishwidget.ui.grade.item.GradeDialogScreen
import com.privovio.englishwidget.ui.learn.LearningPlanActivity
import com.privovio.englishwidget.ui.note.NoteCategoryActivity
import com.privovio.englishwidget.ui.nps.NpsAvatarFrameLotteryDialog
import com.privovio.englishwidget.ui.nps.NpsFinishGetFrameDialog
import com.privovio.englishwidget.ui.nps.NpsScoreDialog
import com.privovio.englishwidget.ui.profile.ProfileActivity
import com.privovio.englishwidget.ui.profile.avatar.AvatarActivity
import com.privovio.englishwidget.ui.report.AnnualRecapActivity
import com.privovio.englishwidget.ui.report.PersonalAnnualRecapActivity
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.shield.UseShieldActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.tutorial.MapTutorial
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt
import com.privovio.englishwidget.ui.tutorial.TutorialScreen
import com.privovio.englishwidget.ui.tutorial.TutorialScreenExt
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import com.privovio.englishwidget.ui.widget.WidgetActivity
import com.privovio.englishwidget.ui.wordlist.WordListActivity
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.view.CustomPopDialogFragment
import com.privovio.englishwidget.view.dialog.CapsuleDialogFragment
import com.privovio.englishwidget.view.dialog.LotteryFrom
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.socks.library.KLog
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Every dependency below is a Kotlin property delegate, so Koin resolves it on first access rather
 * than at construction. Fields read by code run from onCreate are therefore resolved during
 * onCreate or later.
 */
class MainActivity : BaseEnglishActivity() {
    /**
     * Declared internal rather than private, so code elsewhere in the module that is handed this
     * activity, such as observeLaunchDialog or QuestionnaireLoginAction, can reach it.
     */
    internal val appUserLogger by inject<AppUserLogger>()
    internal val viewModel: MainViewModel by inject()
    /**
     * Obtained through Koin's viewModel delegate, so it lives in this activity's ViewModelStore
     * and survives configuration changes. TutorialViewModel carries the current tutorial and the
     * highlight rectangle that the tutorial composables read.
     */
    private val tutorialViewModel: TutorialViewModel by viewModel()
    private val mapCollectionViewModel: MapCollectionViewModel by viewModel()
    internal val gradeViewModel: GradeViewModel by viewModel()

    /**
     * Used only in showPopupDialog, where it turns a confirmed custom popup into a TargetType for
     * handleTargetType.
     */
    private val notificationHelper by inject<NotificationHelper>()
    /**
     * Holds the event background music. loadThemeSong and onRequestPermissionsResult feed it a
     * source; onResume plays it, onPause pauses it and onDestroy releases it.
     */
    private val soundEffectManager : SoundEffectManager by inject()
    internal val userUseCase: UserUseCase by inject()
    internal val launchDialogDisplayControlFlowUseCase: LaunchDialogDisplayControlFlowUseCase by inject()

    /**
     * Both lateinit fields are assigned in onCreate before any listener, observer or composable
     * can use them. Reading either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    private var needCheckTargetType : Boolean = false

    /**
     * Registered as a property initializer so that registration happens before the activity
     * reaches STARTED, which registerForActivityResult requires. It opens the app's settings page.
     * On return it ignores the result code and checks the calendar permission again. Only if the
     * permission is now granted does it log the confirm event, write the learning calendar event
     * and re-check dialogs.
     */
    private val permissionLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        if (isOpenCalendarPermission()) {
            appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.AllowCalendarPopupConfirm())
            viewModel.setLearnCalendarEvent()
            viewModel.checkDialog()
        }
    }

    /**
     * Receives a map from each requested permission to whether it was granted.
     * containsValue(false) is true when any entry was denied, so the reminder is set only when
     * every requested permission came back granted. For example, {WRITE_CALENDAR=true,
     * READ_CALENDAR=false} does nothing.
     */
    private val calendarLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { grantMaps ->
            grantMaps.containsValue(false).let {
                if (!it) {
                    appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.AllowCalendarPopupConfirm())
                    viewModel.setLearnCalendarEvent()
                    viewModel.checkDialog()
                }
            }
        }

    /**
     * Holds the starters that other components use to open this screen, plus the extra keys and
     * request codes that this class reads back.
     */
    companion object {
        @JvmStatic
        fun startByPayload(context: Context, payload: Payload) {
            KLog.i(TAG, "start by Payload")
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(FOREGROUND_NOTIFICATION_BUNDLE, payload)
                    .also {
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
            )
        }

        /**
         * With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities
         * above it finished and receives this intent through onNewIntent instead of being
         * recreated. A new instance is created only when none exists.
         */
        fun startByCompleteToast(
            context: Context,
            isBackFromCompleteToast: Boolean
        ) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(BACK_FROM_COMPLETE_TOAST, isBackFromCompleteToast)
                    .also {
                        it.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
            )
        }

        /**
         * Starts a fresh task, so a new instance runs onCreate, and checkTargetType there reads
         * TARGET_TYPE and hands it to handleTargetType.
         */
        fun startByTargetType(
            context: Context,
            targetType: TargetType
        ) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(TARGET_TYPE, targetType)
                    .also {
                        it.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                    }
            )
        }

        /**
         * SINGLE_TOP alone: if MainActivity is already at the top, that instance receives the
         * intent through onNewIntent and onCreate does not run. Otherwise a new instance is
         * stacked on top, and its onCreate reads TARGET_TYPE.
         */
        fun startByTargetTypeV2(
            context: Context,
            targetType: TargetType
        ) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(TARGET_TYPE, targetType)
                    .also {
                        it.flags =
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
            )
        }

        private const val TAG = "MainActivity"
        /**
         * Extra keys. FOREGROUND_NOTIFICATION_BUNDLE is read in checkPayload and TARGET_TYPE in
         * checkTargetType.
         */
        const val FOREGROUND_NOTIFICATION_BUNDLE = "foreground_notification_bundle"
        const val TARGET_TYPE = "TARGET_TYPE"
        const val BACK_FROM_COMPLETE_TOAST = "BACK_FROM_COMPLETE_TOAST"
        /**
         * Process-wide, not per instance. It survives activity recreation and is set again when an
         * instance is created without saved state.
         */
        private var isFirstEnter = true

        /**
         * Extra key that ShowQuestionnaire reads from the questionnaire activity's result to find
         * a prize.
         */
        const val RESPONSE_PRIZE = "RESPONSE_PRIZE"

        /**
         * Distinguishes the two runtime permission requests when their results arrive in
         * onRequestPermissionsResult.
         */
        const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101
        const val READ_AUDIO_REQUEST_CODE = 102
    }

    /**
     * The order matters. The layout and navController must exist before initObserve, checkPayload
     * or checkTargetType can trigger navigation, isFirstEnter is reset before checkPayload reads
     * it, and the Compose overlay is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null when the extra is absent or of another type, and the broadcast
        // open event is then not logged.
        val data = intent.getSerializableExtra("REPEAT_STUDY_BUNDLE") as? LocalStudy
        data?.let {
            appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.BroadcastOnBoardOpen(it))
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navView: BottomNavigationView = binding.navView
        navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Links menu item IDs to nav-graph destinations, so tapping a tab navigates and the
        // selected item follows navController's destination.
        navView.setupWithNavController(navController)
        // A null tint list makes the navigation bar draw the icons in their own colors instead of
        // tinting them.
        navView.itemIconTintList = null

        // Chooses the tab by comparing the destination's label with string resources, so a label
        // must equal that resource's text exactly to be matched. A destination whose label matches
        // none of them does nothing.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.label) {
                getString(R.string.leaderboard) -> {appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabRank())}
                getString(R.string.word_database) -> {appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabWordbook())}
                getString(R.string.notebook) -> {appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabMyWord())}
                getString(R.string.more_option) -> {
                    appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabMember())
                    viewModel.onSettingTipClick()
                }
                getString(R.string.word_toast) -> {
                    appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabToast())
                    // When the resume flag is set, returning to this tab runs the CheckDialogType
                    // branch of handleTargetType. That branch restarts the launch-dialog chain
                    // from the NPS dialog and clears the flag, so the restart happens once per
                    // flag set.
                    if (userUseCase.isNeedCheckLaunchDialogWhenResume()){
                        handleTargetType(TargetType.CheckDialogType)
                    }
                }
                getString(R.string.word_team) -> {appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabTeam())}
                // Opening the listening tab removes its badge and records that it was seen.
                // Because of that record, the check below hides the badge on later creations.
                getString(R.string.listening) -> {
                    appUserLogger.logAndTriggerPurchaseEvent(TabEvent.TabListening())
                    navView.removeBadge(R.id.navigation_listening)
                    userUseCase.alreadyShowRedDotOnListeningFragment()
                }
            }
        }

        // Creates the badge once for the listening item; its visibility comes from the stored
        // flag.
        val redDot = navView.getOrCreateBadge(R.id.navigation_listening)
        redDot.isVisible = userUseCase.needShowRedDotOnListeningFragment()

        // Having a reselect listener, even an empty one, stops the navigation bar from passing a
        // reselection on as a new selection. Tapping the current tab therefore does nothing.
        binding.navView.setOnItemReselectedListener {

        }

        // Both calls run on every onCreate, including recreation, so the grade tutorial flag is
        // turned off each time the activity is created.
        viewModel.getUserProgressFromLocal()
        userUseCase.disableShowGradeTutorial()

        initObserve()
        showPushToken()
        // An instance recreated from saved state keeps the flag false, so checkPayload does not
        // act on the same payload again.
        if (savedInstanceState == null) isFirstEnter = true
        checkPayload()
        checkTargetType()
        setComposeView()
    }

    /**
     * The overlay lives in a single ComposeView above the tabs. Each composable called here
     * decides for itself whether to draw, so all of them are called on every recomposition.
     */
    private fun setComposeView() {
        binding.composeView.setContent {
            // collectAsState turns each StateFlow into Compose state, so an emission recomposes
            // the overlay.
            val isLoading by viewModel.isLoading.collectAsState()
            // These three are kept as State objects rather than delegated values, because their
            // .value is read inside effects or the objects are passed on whole to
            // observeLaunchDialog.
            val isShowUseShieldDialog = viewModel.isShowUseShieldDialog.collectAsState()
            val isShowCalendarDialog by viewModel.isShowCalendar.collectAsState()
            val showRecoverLifeAnyWhere by viewModel.showRecoverLifeDialog.collectAsState()

            val gradeDialogState = gradeViewModel.dialogState.collectAsState()
            val showLaunchDialog = launchDialogDisplayControlFlowUseCase.isShowLaunchDialog.collectAsState()
            val isShowUseShield = launchDialogDisplayControlFlowUseCase.isShowUseShield.collectAsState()

            // This re-measures the listening tab and runs the launch-dialog step whenever
            // showLaunchDialog changes. 24dp is converted to pixels with the display density and
            // added to pixel coordinates. At density 1, with x=300, width=200, navView.y=2000 and
            // height=150, the rectangle runs from (324, 2000) to (524, 2150).
            LaunchedEffect(showLaunchDialog.value, isShowUseShield.value) {
                // The !! throws if the menu has no listening item. Measuring happens inside the
                // effect, after the view has been laid out, so x and width are real sizes rather
                // than zeros.
                val view = findViewById<View>(R.id.navigation_listening)!!
                tutorialViewModel.setTutorialOffset(
                    Offset(view.x + 24.dp.value * resources.displayMetrics.density, binding.navView.y),
                    Offset(view.x + view.width + 24.dp.value * resources.displayMetrics.density, binding.navView.y + view.height)
                )
                // Receives the State holders themselves, so it reads whichever values are current
                // when it looks, not the values that started this effect.
                observeLaunchDialog(this@MainActivity, showLaunchDialog, isShowUseShield)
            }

            // Only a change of the state shows the settlement or moves on: the null it starts with
            // is no settlement check's result.
            LaunchedEffect(gradeDialogState) {
                snapshotFlow { gradeDialogState.value }.drop(1)
                    .collect { showGradeLevelIfSettled(this@MainActivity, gradeDialogState) }
            }

            // The NPS score, questionnaire and prize dialogs share MainViewModel's NPS state. The
            // three tutorial screens draw only for their own tutorial value, and the profile and
            // listening screens share one state, so at most one of those two is composed.
            showGradeLevelDialog()
            ShowNpsDialog()
            ShowQuestionnaire()
            ShowGoGetAvatarFrame()
            ShowGradeTutorialScreen()
            ShowProfileTutorialScreen()
            ShowListeningTutorialScreen()

            // The loading toast is composed only while isLoading is true and leaves the
            // composition when it turns false.
            if (isLoading) ToastEnglishLoading()
            // This runs in an effect keyed on the flag, so startActivity is called once each time
            // the flag turns true.
            LaunchedEffect(isShowUseShieldDialog.value) {
                if (isShowUseShieldDialog.value) {
                    val intent = Intent(this@MainActivity, UseShieldActivity::class.java)
                    startActivity(intent)
                }
            }

            // The sheet stays composed while the flag is true. Its dismiss callback clears the
            // flag, which removes the sheet on the next recomposition.
            if (showRecoverLifeAnyWhere) {
                LifeRecoverBottomSheet({ viewModel.setRecoverLifeDialog(false) })
            }
        }
    }

    private fun askWriteCalendarPermissionAndSetRemind(){
        if (isOpenCalendarPermission()) {
            viewModel.setLearnCalendarEvent()
            viewModel.checkDialog()
        }
        else{
            if (jumpSystemPermissionDialog()){
                calendarLauncher.launch(arrayOf(
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
                ))
            }
            else {
                openPermissionPage()
            }
        }
    }

    private fun openPermissionPage(){
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        permissionLauncher.launch(intent)
    }

    private fun jumpSystemPermissionDialog(): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            this@MainActivity,
            Manifest.permission.WRITE_CALENDAR
        )
    }

    /**
     * Shows the NPS score dialog whenever showNps is InApp or Broadcast; the value also decides
     * which popup event is logged.
     */
    @Composable
    private fun ShowNpsDialog() {
        val showNps by viewModel.isShowNps.collectAsState()
        // Keyed on the value, so the popup event is logged once each time showNps changes, not on
        // every recomposition. NoShow logs nothing.
        LaunchedEffect(key1 = showNps) {
            if (showNps == ShowNps.InApp) {
                appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsPopup.Auto)
            } else if (showNps == ShowNps.Broadcast) {
                appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsPopup.Broadcast)
            }
        }
        // Scoring opens the questionnaire but leaves showNps as it is. Only closing, or a
        // successful questionnaire result, sets it back to NoShow and moves the launch-dialog
        // chain on.
        NpsScoreDialog(
            isShowDialog = showNps != ShowNps.NoShow,
            onClick = { score ->
                viewModel.npsScoreReport(score)
                appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsSend())
                viewModel.setShowQuestionnaire(true)
            },
            onDismissClick = {
                viewModel.setShowNps(ShowNps.NoShow)
                appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsClose())
                lifecycleScope.launch {
                    launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                }
            }
        )

    }

    /**
     * Shows the avatar-frame lottery questionnaire after an NPS score. When the questionnaire
     * activity returns a prize, it sets up the follow-up prize dialog.
     */
    @Composable
    private fun ShowQuestionnaire() {
        val avatarFrames by viewModel.avatarFrames.collectAsState()
        val isShowQuestionnaire by viewModel.isShowQuestionnaire.collectAsState()
        // The launcher is registered inside the composition and handed to
        // QuestionnaireLoginAction, which receives the result through this callback. A result code
        // other than RESULT_OK changes nothing.
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                val intent = it.data
                // The extra is read untyped and checked with is, so an absent value or one of
                // another type is skipped. The NPS state is reset and the chain advanced in either
                // case.
                val responsePrize = intent?.extras?.get(RESPONSE_PRIZE)
                if (responsePrize is ResponsePrize) {
                    viewModel.setResponsePrizeForAvatarFrame(responsePrize)
                }
                viewModel.setShowNps(ShowNps.NoShow)
                lifecycleScope.launch {
                    launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                }
            }

        }

        LaunchedEffect(key1 = isShowQuestionnaire) {
            if (isShowQuestionnaire) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    NpsEvent.NpsFeedbackPopup()
                )
            }
        }
        // Both conditions are required: while the frame list is empty, nothing is shown even if
        // the questionnaire flag is true.
        NpsAvatarFrameLotteryDialog(
            isShowDialog = avatarFrames.isNotEmpty() && isShowQuestionnaire,
            userAvatar = XLoginHelper.get_headImagePath(),
            avatarFrames = avatarFrames,
            onDismissClick = {
                appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackClose())
                viewModel.setShowQuestionnaire(false)
            },
            onClick = QuestionnaireLoginAction(launcher, this@MainActivity)
        )
    }

    /**
     * Chains from ShowQuestionnaire. A stored prize shows this dialog. Its click opens the capsule
     * lottery and clears the prize, which removes the dialog, and the lottery's fragment result
     * later resets the NPS state.
     */
    @Composable
    private fun ShowGoGetAvatarFrame() {
        val responsePrize by viewModel.responsePrizeForAvatarFrame.collectAsState()
        responsePrize?.let { prize ->
            NpsFinishGetFrameDialog {
                showLotteryMachine(prize)
                appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackLottery())
                viewModel.setResponsePrizeForAvatarFrame(null)
            }
        }
    }

    /**
     * Shows the grade settlement dialog only when the view-model flag is true and GradeViewModel
     * has a dialog state.
     */
    @Composable
    private fun showGradeLevelDialog() {
        val showGradeLevelDialog by viewModel.showGradeLevelDialog.collectAsState()

        val gradeDialogState by gradeViewModel.dialogState.collectAsState()

        if (showGradeLevelDialog && gradeDialogState != null) {
            gradeDialogState?.let {
                // Runs each time this branch composes while the dialog is shown.
                userUseCase.disableNewGradeSettlement()
                // Start dismisses the dialog, sets the resume flag and ends the chain with None,
                // then opens the grade tab. Switching back to the toast tab later sees the flag
                // and restarts the chain. Dismiss simply advances the chain.
                GradeDialogScreen(
                    dialogState = it,
                    onStartClick = {
                        gradeViewModel.dismissDialog {}
                        userUseCase.enableCheckLaunchDialogWhenResume()
                        launchDialogDisplayControlFlowUseCase.setNextDialog(
                            LaunchDialogDisplayControlFlowUseCase.ShowDialog.None
                        )
                        openGradePage()
                    },
                    onDismissClick = {
                        gradeViewModel.dismissDialog {}
                        lifecycleScope.launch {
                            launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                        }
                    }
                )
            }
        }
    }

    /**
     * Shows the grade-tab tutorial over the navigation bar, with the rectangle measured from the
     * grade item.
     */
    @Composable
    private fun ShowGradeTutorialScreen() {
        val currentTutorial by tutorialViewModel.mapTutorial.collectAsState()
        val tutorialOffsetPair by tutorialViewModel.tutorialOffsetPair.collectAsState()

        // Returning early leaves nothing composed, so this screen appears only while the current
        // tutorial is Grade.
        if (currentTutorial == null) return
        if (currentTutorial != MapTutorial.Grade) return

        // Keyed on Unit, so it measures once each time this screen enters the composition. The
        // offsets follow the same 24dp formula as the listening measurement in setComposeView.
        LaunchedEffect(key1 = Unit) {
            val view = findViewById<View>(R.id.navigation_grade)!!
            tutorialViewModel.setTutorialOffset(
                Offset(view.x + 24.dp.value * resources.displayMetrics.density, binding.navView.y),
                Offset(view.x + view.width + 24.dp.value * resources.displayMetrics.density, binding.navView.y + view.height)
            )
        }

        // Both callbacks clear the tutorial and record it as shown. A click also opens the grade
        // tab and sets the resume flag, while cancel stays on the current tab, reloads the custom
        // popup and ends the chain with None.
        TutorialScreen(
            offsetParam = tutorialOffsetPair,
            mapTutorial = currentTutorial!!,
            onClick = {
                tutorialViewModel.setMapTutorial(null)
                openGradePage()
                viewModel.setHasShowGradeTutorial()
                userUseCase.disableShowGradeTutorial()
                userUseCase.enableCheckLaunchDialogWhenResume()
            },
            onCancelClick = {
                tutorialViewModel.setMapTutorial(null)
                viewModel.setHasShowGradeTutorial()
                userUseCase.disableShowGradeTutorial()
                viewModel.initCustomPopup()
                launchDialogDisplayControlFlowUseCase.setNextDialog(
                    LaunchDialogDisplayControlFlowUseCase.ShowDialog.None
                )
            }
        )
    }

    /**
     * Same pattern as the grade tutorial, driven by mapTutorialExt. Here both callbacks also
     * disable the listening tutorial and reload the tab background info, which can start event
     * music through initObserve.
     */
    @Composable
    private fun ShowListeningTutorialScreen() {
        val currentTutorialExt by tutorialViewModel.mapTutorialExt.collectAsState()
        val tutorialOffsetPair by tutorialViewModel.tutorialOffsetPair.collectAsState()

        if (currentTutorialExt == null) return
        if (currentTutorialExt != MapTutorialExt.Listening) return

        // The listening rectangle is measured again here, because tutorialOffsetPair may still
        // hold a rectangle set for another tab.
        LaunchedEffect(key1 = Unit) {
            val view = findViewById<View>(R.id.navigation_listening)!!
            tutorialViewModel.setTutorialOffset(
                Offset(view.x + 24.dp.value * resources.displayMetrics.density, binding.navView.y),
                Offset(view.x + view.width + 24.dp.value * resources.displayMetrics.density, binding.navView.y + view.height)
            )
        }

        TutorialScreenExt(
            offsetParam = tutorialOffsetPair,
            mapTutorial = currentTutorialExt!!,
            onClick = {
                tutorialViewModel.setMapTutorialExt(null)
                openListeningPage()
                userUseCase.disableShowListeningTutorial()
                viewModel.setHasShowListeningTutorial()
                lifecycleScope.launch {
                    viewModel.setAppTabBackgroundInfo()
                }
            },
            onCancelClick = {
                tutorialViewModel.setMapTutorialExt(null)
                userUseCase.disableShowListeningTutorial()
                viewModel.setHasShowListeningTutorial()
                lifecycleScope.launch {
                    viewModel.setAppTabBackgroundInfo()
                }
            }
        )
    }

    /**
     * Shows the profile tutorial. Unlike the others, it sets no offset of its own, so it uses
     * whatever rectangle tutorialViewModel last stored.
     */
    @Composable
    private fun ShowProfileTutorialScreen() {
        val currentTutorialExt by tutorialViewModel.mapTutorialExt.collectAsState()
        val tutorialOffsetPair by tutorialViewModel.tutorialOffsetPair.collectAsState()

        if (currentTutorialExt == null) return
        if (currentTutorialExt != MapTutorialExt.Profile) return

        // A click opens ProfileActivity. Both paths disable the profile tutorial and reload the
        // tab background info in a coroutine.
        TutorialScreenExt(
            offsetParam = tutorialOffsetPair,
            mapTutorial = currentTutorialExt!!,
            onClick = {
                tutorialViewModel.setMapTutorialExt(null)
                openProfilePage()
                userUseCase.disableShowProfileTutorial()
                viewModel.setHasShowProfileTutorial()
                lifecycleScope.launch {
                    viewModel.setAppTabBackgroundInfo()
                }

            },

            onCancelClick = {
                tutorialViewModel.setMapTutorialExt(null)
                userUseCase.disableShowProfileTutorial()
                viewModel.setHasShowProfileTutorial()
                lifecycleScope.launch {
                    viewModel.setAppTabBackgroundInfo()
                }
            }
        )
    }

    /**
     * Shows the capsule lottery for an NPS prize, tagged CapsuleDialogFragment.
     */
    private fun showLotteryMachine(responsePrize: ResponsePrize) {
        CapsuleDialogFragment.newInstance(
            responsePrize,
            LotteryFrom.Nps
        ).show(supportFragmentManager, "CapsuleDialogFragment")

        // A fragment result listener with the same key replaces any earlier one, so repeated calls
        // do not pile up. It is delivered only while this activity is at least STARTED, and it
        // resets the NPS state to NoShow.
        supportFragmentManager.setFragmentResultListener("REQUEST_KEY", this) { _, _ ->
            viewModel.setShowNps(ShowNps.NoShow)
        }
    }

    /**
     * Shows a remote custom popup subject to its display pattern, and wires its confirm and cancel
     * results to navigation and to the launch-dialog chain.
     */
    private fun showPopupDialog(customPopUpsModel: CustomPopUpsModel) {
        // The time is in whole seconds, for example 1,700,000,123,456 ms becomes 1,700,000,123 s,
        // and it is passed to userUseCase in that unit.
        val currTime: Long = System.currentTimeMillis() / 1000L


        // Maps the stored integer to a pattern by comparing it with each pattern's index. A value
        // that matches none of them falls back to ALWAYS.
        val popupPattern = when (customPopUpsModel.popupPattern) {
            PopupPattern.BY_HOUR.patternIndex -> PopupPattern.BY_HOUR
            PopupPattern.ONCE_EVENT.patternIndex -> PopupPattern.ONCE_EVENT
            PopupPattern.ONCE_A_DAY.patternIndex -> PopupPattern.ONCE_A_DAY
            else -> PopupPattern.ALWAYS
        }

        // ALWAYS shows the popup with no check and records nothing, so it appears each time this
        // method runs.
        when (popupPattern) {
            PopupPattern.ALWAYS -> {
                CustomPopDialogFragment.newInstance(customPopUpsModel).show(
                    supportFragmentManager, "CustomPopDialogFragment"
                )
            }

            else -> {
                when {
                    // userUseCase decides from the pattern, the current seconds and the frequency
                    // in hours whether the popup is due. When it is not, nothing is shown and
                    // nothing is recorded.
                    userUseCase.isNeedShowCustomPopupDialog(
                        popupPattern,
                        currTime,
                        customPopUpsModel.popupFrequencyInHours
                    ) -> {
                        // ONCE_EVENT marks the popup as shown once and stores 0 as the next time.
                        // The other patterns store the current seconds and reset the once-only
                        // mark.
                        when (popupPattern) {
                            PopupPattern.ONCE_EVENT -> {
                                userUseCase.setAlreadyShowCustomPopupOnceOnly()
                                userUseCase.updateNextTimeToShowCustomPopupDialog(0L)
                            }

                            PopupPattern.BY_HOUR -> {
                                userUseCase.updateNextTimeToShowCustomPopupDialog(currTime)
                                userUseCase.resetShowCustomPopupOnceOnly()
                            }

                            else -> {
                                userUseCase.updateNextTimeToShowCustomPopupDialog(currTime)
                                userUseCase.resetShowCustomPopupOnceOnly()
                            }
                        }

                        CustomPopDialogFragment.newInstance(customPopUpsModel).show(
                            supportFragmentManager, "CustomPopDialogFragment"
                        )
                    }

                    else -> {
                        // 未符合顯示條件，故略過不顯示
                    }
                }
            }
        }

        // Both listeners are registered on every call, even when no popup was shown. A new
        // registration replaces the earlier one with the same key.
        supportFragmentManager.setFragmentResultListener(
            CustomPopDialogFragment.FRAGMENT_RESULT_ON_CONFIRM_CLICK,
            this
        ) { _, bundle ->
            bundle.getParcelable<CustomPopUpsModel>(CustomPopDialogFragment.EXTRA_MODEL_KEY)?.also {
                KLog.i(TAG, "showPopupDialog click:$it")
                // A model that maps to no target type is ignored, so neither navigation nor the
                // dialog chain runs.
                val targetType = notificationHelper.convertCustomPopToTargetType(it)
                targetType?.let {
                    handleTargetType(it)
                    if (it is TargetType.MainPage) {
                        lifecycleScope.launch {
                            // checkDialogProcess suspends and returns a Boolean; when it returns
                            // false, the custom popup is loaded again.
                            val destinationIsVisibleForTheUser =
                                launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                            if (!destinationIsVisibleForTheUser) {
                                viewModel.initCustomPopup()
                            }
                        }
                    } else {
                        lifecycleScope.launch {
                            val destinationIsVisibleForTheUser =
                                launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                            if (!destinationIsVisibleForTheUser) {
                                viewModel.initCustomPopup()
                            }
                        }
                    }
                }
            }
        }

        // Cancel always starts the road-to-gold animation. Only users who are not new advance the
        // dialog chain and may get the popup reloaded.
        supportFragmentManager.setFragmentResultListener(
            CustomPopDialogFragment.FRAGMENT_RESULT_ON_CANCEL_CLICK,
            this
        ) { _, _ ->
            tutorialViewModel.startToPlayRoadToGoldAnimation()
            if (!XLoginHelper.isNewUser()) {
                lifecycleScope.launch {
                    val destinationIsVisibleForTheUser =
                        launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                    if (!destinationIsVisibleForTheUser) {
                        viewModel.initCustomPopup()
                    }
                }
            }
        }
    }

    /**
     * Single dispatcher for every request to open something. It navigates inside the tab graph,
     * starts another activity, sets a view-model flag that a composable renders, or advances the
     * launch-dialog chain. Any type not listed falls to else and is ignored.
     */
    fun handleTargetType(targetType: TargetType) {
        when (targetType) {
            is TargetType.MainPage -> openMainPage()
            is TargetType.CategoryPage -> {
                WordListActivity.start(
                    context = this@MainActivity,
                    category = targetType.category
                )
            }
            is TargetType.MainPageWord -> {
                viewModel.openSingleWord(targetType.sequence)
            }
            is TargetType.WebView -> {
                // The web URL is parsed and opened in a Custom Tab, not in a WebView inside this
                // app.
                Uri.parse(targetType.webUrl).also {
                    openCustomTab(this@MainActivity, it)
                }
            }
            TargetType.NotePage -> openNotePage()
            TargetType.ProfilePage -> openProfilePage()
            TargetType.ToolPage -> openToolsPage()
            TargetType.BattlePage -> openBattlePage()
            is TargetType.Group -> {
                inviteJoinGroupId = targetType.groupId
                openJoinGroup(targetType.groupId)
            }
            is TargetType.GroupPage -> {
                openGroupPage(targetType.isScrollToHelp)
            }
            TargetType.AvatarPage -> openAvatarPage()
            TargetType.ToastPage -> openToastPage()
            is TargetType.WrongWordPage -> openWrongWordPage(targetType.sequence)
            TargetType.GradePage -> openGradePage()
            is TargetType.ToastUnitPage -> openToastUnit()
            is TargetType.WrongWordReview -> {
                openWrongWordReview(targetType.reviewRange)
            }
            is TargetType.NpsPage -> {
                // The two NPS variants set different ShowNps values, which decide whether
                // ShowNpsDialog logs the Broadcast or the Auto popup event.
                viewModel.setShowNps(ShowNps.Broadcast)
            }
            is TargetType.NpsPageInApp -> {
                viewModel.setShowNps(ShowNps.InApp)
            }

            TargetType.FillHeartPage -> {
                // This is the same setter the recover-life sheet's dismiss callback calls with
                // false.
                viewModel.setRecoverLifeDialog(true)
            }
            TargetType.LearnPlanPage -> {
                openLearnPlanPage()
            }

            TargetType.WordPage -> openWordPage()
            TargetType.ListeningPage -> openListeningPage()
            TargetType.ToastCollectionPage -> openToastCollectionPage()
            // Inside one coroutine: when the resume flag is set, the chain is pointed at the NPS
            // dialog and the flag is cleared before the check runs. Without the flag, the check
            // continues from whatever step was already set.
            TargetType.CheckDialogType -> {
                lifecycleScope.launch {
                    if (userUseCase.isNeedCheckLaunchDialogWhenResume()){
                        launchDialogDisplayControlFlowUseCase.setNextDialog(LaunchDialogDisplayControlFlowUseCase.ShowDialog.NpsDialog)
                        userUseCase.disableCheckLaunchDialogWhenResume()
                    }

                    launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                }
            }
            // Points the chain at the grade dialog before running the check, so the grade step is
            // evaluated first.
            TargetType.ShowGradeTutorial -> {
                lifecycleScope.launch {
                    launchDialogDisplayControlFlowUseCase.setNextDialog(LaunchDialogDisplayControlFlowUseCase.ShowDialog.GradeDialog)

                    launchDialogDisplayControlFlowUseCase.checkDialogProcess()
                }
            }
            TargetType.ShowOverallAnnualRecap -> startActivity(
                Intent(this@MainActivity, AnnualRecapActivity::class.java)
            )
            // A guest gets the overall recap and a logged-in user the personal one.
            TargetType.ShowPersonalAnnualRecap -> {
                if (!XLoginHelper.isLogin()) startActivity(
                    Intent(
                        this@MainActivity,
                        AnnualRecapActivity::class.java
                    )
                ) else startActivity(
                    Intent(
                        this@MainActivity,
                        PersonalAnnualRecapActivity::class.java
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so it fires only while the activity is
     * at least STARTED and is removed on destroy.
     */
    private fun initObserve() {
        // Any TargetType the view model posts is routed through the same dispatcher as intents and
        // popups.
        viewModel.targetType.observe(this) {
            handleTargetType(it)
        }

        viewModel.popupWord.observe(this) {
            showSingleWordFragment(it)
        }

        viewModel.customPopUpsModel.observe(this) {
            // The popup is skipped while onboarding is open or an NPS dialog is showing, and a
            // skipped popup is not queued here.
            if (it.isShow && !userUseCase.isOpenOnBoarding() && viewModel.isShowNps.value == ShowNps.NoShow) showPopupDialog(customPopUpsModel = it)
        }

        // Starts event background music when the tab background info is showing and has a music
        // URL.
        viewModel.appTabBackgroundInfo.observe(this) {
            if (it.isShowing && it.backgroundMusic.isNotEmpty()){
                // The file name is the text after the last slash, for example "a/b/song.mp3" gives
                // "song.mp3". A URL with no slash is used whole.
                val fileName = it.backgroundMusic.split("/").last()
                bgmFilename = fileName
                // On API 28 and below, writing to the public Downloads folder needs
                // WRITE_EXTERNAL_STORAGE. Without it, the permission is requested and the music
                // plays straight from the URL. With it, loadThemeSong runs, as it always does on
                // newer versions.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(
                            this@MainActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                        )
                        soundEffectManager.initEventBackgroundMusic(it.backgroundMusic)
                    }
                    else
                        loadThemeSong(it.backgroundMusic, fileName) { enqueueDownloadRequest(it.backgroundMusic, fileName) }
                } else {
                    loadThemeSong(it.backgroundMusic, fileName) { enqueueDownloadRequest(it.backgroundMusic, fileName) }
                }
            }
        }
    }

    /**
     * Plays the theme song from the public Downloads copy when one exists. Otherwise it removes a
     * differently named earlier download, plays from the URL and downloads the new file.
     */
    private fun loadThemeSong(url: String, fileName: String, toDownload:()->Unit) {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        // The trailing lambda handed to initEventBackgroundMusic requests READ_MEDIA_AUDIO on API
        // 33 and above when it is missing. The grant is handled in onRequestPermissionsResult,
        // which re-initialises from the same file through bgmFilename.
        if (file.exists()) soundEffectManager.initEventBackgroundMusic(file.path){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.READ_MEDIA_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                        READ_AUDIO_REQUEST_CODE
                    )
                }
            }
        }
        else{
            // A stored name that differs from the new one is deleted, for example a saved
            // "old.mp3" when "new.mp3" arrives. When the names are equal, nothing is deleted.
            val savedFileName = userUseCase.savedThemeSongFileName
            if (savedFileName != fileName){
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    savedFileName
                ).delete()
            }
            // Streaming from the URL starts before the download is queued, so the music does not
            // wait for the file.
            soundEffectManager.initEventBackgroundMusic(url)
            toDownload()
        }
    }

    /**
     * Queues a system download of the theme song into the public Downloads folder under fileName,
     * the same location loadThemeSong looks in on later runs.
     */
    fun enqueueDownloadRequest(url: String, fileName: String) {
        // The extension is the text after the last dot, for example "song.mp3" gives "mp3". A name
        // without a dot is used whole, and the MIME lookup then returns null.
        val fileType = fileName.split(".").last()
        // An empty URL returns before any request is built.
        if (url.isEmpty()) return
        val request = DownloadManager.Request(url.toUri()).apply {
            setTitle("Theme song")
            setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType))
            setDescription("Downloading $fileName...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The system notification shows during the download and after it completes. The id
            // returned by enqueue below is not kept.
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName
            )
        }

        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    /**
     * Set by the appTabBackgroundInfo observer and read when the audio permission is granted. It
     * stays empty until music info first arrives.
     */
    private var bgmFilename = ""
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.isNotEmpty()) {
            val result = grantResults[0]
        }
        // Only the first grant is checked, since this request asks for READ_MEDIA_AUDIO alone. The
        // file is used only if it exists by then.
        if (requestCode == READ_AUDIO_REQUEST_CODE &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), bgmFilename)
            if (file.exists()) soundEffectManager.initEventBackgroundMusic(file.path)
        }
    }

    /**
     * Opens the word detail page for a single word from a notification.
     */
    private fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")
        val from = EventFrom.NOTIFICATION
        // The click is logged with the NOTIFICATION source, and the detail activity is started
        // from the logger's onContinue callback rather than directly after the call.
        appUserLogger.logAndTriggerPurchaseEvent(
            event = EnglishEvent.WordClick(
                param = from.trackingParam
            ),
            onContinue = {
                WordDescActivity.start(
                    this,
                    listOf(word),
                    word,
                    from
                )
            }
        )
    }

    private fun openMainPage() {
        KLog.i(TAG, "openMainPage")
    }

    private fun openNotePage() {
        KLog.i(TAG, "openNotePage")
        startActivity(Intent(this, NoteCategoryActivity::class.java))
    }

    private fun openToolsPage() {
        KLog.i(TAG, "openToolsPage")
        startActivity(Intent(this, WidgetActivity::class.java))
    }

    private fun openProfilePage() {
        KLog.i(TAG, "openProfilePage")
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    /**
     * Pops the back stack up to and including the toast destination, then adds the team
     * destination. For example, a stack of [toast, grade] becomes [team].
     */
    fun openTeamPage() {
        KLog.i(TAG, "openTeamPage")
        navController.navigate(
            resId = R.id.navigation_team,
            args = null,
            navOptions = navOptions {
                popUpTo(R.id.navigation_toast, popUpToBuilder = {
                    inclusive = true
                })
            }
        )
    }

    private fun openBattlePage() {
        startActivity(Intent(this@MainActivity, BattleActivity::class.java))
    }

    /**
     * The current learning-plan state must be a Certificate, because the cast throws
     * ClassCastException for any other value, null included.
     */
    private fun openLearnPlanPage() {
        startActivity(
            LearningPlanActivity.createIntent(
                context = this@MainActivity,
                currentCert = viewModel.learnPlanState.value as Certificate
            )
        )
    }

    /**
     * Opens the team tab with EXTRA_IS_SCROLL_TO_HELP, using the same pop-up-to-toast rule as the
     * other tab jumps.
     */
    private fun openGroupPage(isScroll: Boolean = false) {
        KLog.i(TAG, "openGroupPage")
        navController.navigate(
            resId = R.id.navigation_team,
            args = Bundle().also {
                it.putBoolean("EXTRA_IS_SCROLL_TO_HELP", isScroll)
            },
            navOptions =
                navOptions {
                    popUpTo(R.id.navigation_toast, popUpToBuilder = {
                        inclusive = true
                    })
                }
        )
    }

    private fun openAvatarPage() {
        startActivity(Intent(this, AvatarActivity::class.java))
    }

    /**
     * Popping the toast destination inclusively and then navigating to it replaces the existing
     * toast entry with a fresh one.
     */
    private fun openToastPage() {
        navController.navigate(
            resId = R.id.navigation_toast,
            args = null,
            navOptions =
                navOptions {
                    popUpTo(R.id.navigation_toast, popUpToBuilder = {
                        inclusive = true
                    })
                }
        )
    }

    /**
     * Public, so other code holding this activity can open the wrong-word review page with a given
     * word sequence.
     */
    fun openWrongWordPage(wordSequence: String) {
        startActivity(
            ReviewWordActivity.createIntent(
                this@MainActivity,
                wordSequence = wordSequence,
                openReviewFrom = OpenReviewFrom.Main
            )
        )
    }

    /**
     * Public and also called from the grade dialog and grade tutorial callbacks; it uses the same
     * pop-up-to-toast rule.
     */
    fun openGradePage() {
        navController.navigate(
            resId = R.id.navigation_grade,
            args = null,
            navOptions =
            navOptions {
                popUpTo(R.id.navigation_toast, popUpToBuilder = {
                    inclusive = true
                })
            }
        )
    }

    private fun openWordPage() {
        navController.navigate(
            resId = R.id.navigation_book,
            args = null,
            navOptions =
            navOptions {
                popUpTo(R.id.navigation_toast, popUpToBuilder = {
                    inclusive = true
                })
            }
        )
    }

    private fun openListeningPage() {
        navController.navigate(
            resId = R.id.navigation_listening,
            args = null,
            navOptions =
            navOptions {
                popUpTo(R.id.navigation_toast, popUpToBuilder = {
                    inclusive = true
                })
            }
        )
    }

    /** 跳轉小吐司合集 */
    private fun openToastCollectionPage() {
        // Unlike the other tab jumps, this one pops up to the small-toast destination itself, so
        // any existing small-toast entry is replaced.
        navController.navigate(
            resId = R.id.navigation_small_toast,
            args = null,
            navOptions =
            navOptions {
                popUpTo(R.id.navigation_small_toast, popUpToBuilder = {
                    inclusive = true
                })
            }
        )
    }

    /**
     * Opens the toast tab with GO_TO_TOAST_UNIT set to true, replacing the current toast entry.
     */
    private fun openToastUnit() {
        navController.navigate(
            resId = R.id.navigation_toast,
            args = Bundle().also {
                it.putBoolean("GO_TO_TOAST_UNIT",true)
            },
            navOptions =
            navOptions {
                popUpTo(R.id.navigation_toast, popUpToBuilder = {
                    inclusive = true
                })
            }
        )
    }

    /**
     * A logged-in user goes straight to the review. A guest first sees the login dialog, and the
     * review opens only once login succeeds.
     */
    private fun openWrongWordReview(wrongWordReviewRange: WrongWordReviewRange) {
        val requestKey = "request_key"
        val openPage: () -> Unit = {
            lifecycleScope.launch {
                StartWrongWordReviewAction(this@MainActivity, wrongWordReviewRange).run()
            }
        }

        if (XLoginHelper.isLogin()) {
            openPage()
        } else {
            // The listener waits for a result under "request_key" and then re-checks login, so a
            // result that arrives while the user is still a guest opens nothing.
            supportFragmentManager.setFragmentResultListener(requestKey, this) { _, _ ->
                if (XLoginHelper.isLogin()) {
                    openPage()
                }
            }
            LoginDialogFragment.newInstance(
                title = getString(R.string.not_logged_in),
                message = getString(R.string.login_continue)
            ).show(supportFragmentManager, "LoginDialogFragment")
        }
    }

    private fun showPushToken() {
    }

    /**
     * 解析通知資訊，導向特定頁面
     */
    private fun checkPayload() {
        // isFirstEnter lives in the companion object. onCreate sets it again for an instance
        // created without saved state, so a new launch reads its payload while an instance
        // recreated in the same process skips it.
        if (!isFirstEnter) return
        isFirstEnter = false

        // Null when the intent carries no payload, in which case nothing is logged or forwarded.
        val payload = intent.getParcelableExtra<Payload>(FOREGROUND_NOTIFICATION_BUNDLE)
        KLog.d("notification", "payLoad = $payload")
        // to analyze data
        payload?.let {
            appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.BroadcastOpen(it.targetType))
            viewModel.setNotificationBundle(it)
            // Besides handing the payload to the view model, this one targetType code also opens
            // the recover-life sheet directly.
            if(it.targetType == 10001){
                viewModel.setRecoverLifeDialog(true)
            }
        }
    }

    /**
     * The safe cast yields null when the extra is absent or of another type, and nothing is
     * dispatched then.
     */
    private fun checkTargetType(){
        val targetType = intent.getParcelableExtra(TARGET_TYPE) as? TargetType
        targetType?.let { handleTargetType(it) }
    }

    override fun onResume() {
        super.onResume()
        // When the stored flag is set, this re-reads the TARGET_TYPE extra from the activity's
        // current intent and dispatches it. The flag is then cleared so the dispatch happens once.
        if (userUseCase.isNeedCheckHandleTypeManually()){
            checkTargetType()
            userUseCase.disableCheckHandleTypeManually()
        }
        // Errors from the music player are logged and not rethrown, so resume and pause always
        // complete.
        try {
            soundEffectManager.playEventBackground()
        } catch (ex: Exception) {
            KLog.e(TAG, ex)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            soundEffectManager.pauseEventBackground()
        } catch (ex: Exception) {
            KLog.e(TAG, ex)
        }
    }

    /**
     * For a guest, super.onDestroy and releasing the music run inside the callback given to
     * storeUserProgressToLocal, after progress is stored. A logged-in user skips the store.
     */
    override fun onDestroy() {
        if (!XLoginHelper.isLogin()) {
            viewModel.storeUserProgressToLocal {
                super.onDestroy()
                soundEffectManager.release()
            }
        } else {
            super.onDestroy()
            soundEffectManager.release()
        }

    }

    //    region deep link
    private var inviteJoinGroupId: String = ""

    /**
     * Opens the team tab with the group id in EXTRA_GROUP_ID, popping up to the toast destination
     * like the other tab jumps.
     */
    private fun openJoinGroup(groupId: String) {
        KLog.i(TAG, "openJoinGroup:$groupId")
        navController.navigate(
            resId = R.id.navigation_team,
            args = Bundle().also {
                it.putString("EXTRA_GROUP_ID", groupId)
            },
            navOptions =
                navOptions {
                    popUpTo(R.id.navigation_toast, popUpToBuilder = {
                        inclusive = true
                    })
                }
        )
    }
//    endregion

}
