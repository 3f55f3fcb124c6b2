/*
 * Runs the first-launch tutorial pager and, once the tutorial is closed, the personal-plan login
 * screen, choosing between them from TutorialViewModel state flows collected in Compose. User
 * actions either call back into the view model, whose flows then drive navigation through
 * LaunchedEffect blocks, or start other activities directly. The notification permission answer
 * feeds viewModel.allowNotification, which moves the pager to its second page. Facebook, Google
 * and email login all end by recording user info, setting the guest flag and opening MainActivity.
 * Each navigation path shown starts another activity and finishes this one, and back presses are
 * ignored.
 */
package com.privovio.englishwidget.ui.launch.tutorial

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.createLoginIntent
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationRequestType
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.IntroduceEvent
import com.privovio.englishwidget.ui.base.BaseLoginActivity
import com.privovio.englishwidget.ui.login.FbAutoLoginActivity
import com.privovio.englishwidget.ui.notification.NotificationActivity
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.socks.library.KLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TutorialActivity() : BaseLoginActivity() {
    private val TAG = "TutorialActivity"
    private val viewModel by inject<TutorialViewModel>()
    private val appUserLogger: AppUserLogger by inject()
    private val userUseCase: UserUseCase by inject()

    /**
     * The system permission dialog result. Only a grant logs AllowNotifications, but
     * allowNotification() runs for both answers, so the tutorial moves on even when the user
     * declines.
     */
    private val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.AllowNotifications())
        }
        viewModel.allowNotification()
    }
    private val toPermissionActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.allowNotification()
        }

    /**
     * The activity result itself is never read; success is decided only by XLoginHelper.isLogin().
     * If that is false, nothing else happens and the user stays on this screen.
     */
    private val fbLoginLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                KLog.i(TAG, "fb login success.")
                appUserLogger.recordUserInfo()
                if (XLoginHelper.isLogin()) {
                    appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.STUDYPLAN)
                    // An account equal to the guest_login string is treated as a guest, and its
                    // memberPk is stored as the anonymous member key. Any other account calls
                    // setGuestLogin() with its default arguments.
                    if (XLoginHelper.account == getString(R.string.guest_login)) {
                        userUseCase.setGuestLogin(isGuestLogin = true)
                        userUseCase.setAnonymousMemberPK(XLoginHelper.memberPk)
                    } else {
                        userUseCase.setGuestLogin()
                    }
                    Intent(this@TutorialActivity, MainActivity::class.java).run {
                        startActivity(this)
                        finish()
                    }
                }
            }
        }

    companion object {
        /**
         * Boolean intent extra written by createIntent and read in onCreate; when it is absent,
         * onCreate reads it as false.
         */
        private const val SHOW_CREATE_PERSONAL_SCREEN = "SHOW_CREATE_PERSONAL_SCREEN"
        fun createIntent(context: Context, showCreatePersonalScreen: Boolean) =
            Intent(context, TutorialActivity::class.java).apply {
                putExtra(SHOW_CREATE_PERSONAL_SCREEN, showCreatePersonalScreen)
            }

        /**
         * Rebuilds an instance by consuming the single int that writeToParcel writes. The returned
         * activity carries no state from the parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialActivity> =
            object : Parcelable.Creator<TutorialActivity> {
                override fun createFromParcel(parcel: Parcel): TutorialActivity {
                    parcel.readInt()
                    return TutorialActivity()
                }

                override fun newArray(size: Int): Array<TutorialActivity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEventController.logPageViewed(userBehavior = IntroduceEvent.Introduce())
        val intentShowCreatePersonalScreen =
            intent.getBooleanExtra(SHOW_CREATE_PERSONAL_SCREEN, false)
        // closeTutorial() is the same call the Next button makes. Running it before setContent
        // means the first composition already sees the closed-tutorial state.
        if (intentShowCreatePersonalScreen) {
            viewModel.closeTutorial()
        }
        setContent {
            val tutorialState by viewModel.showTutorial.collectAsState()
            val nextStep by viewModel.nextStep.collectAsState()
            val showSkipButton by viewModel.showSkipButton.collectAsState()
            val allowNotificationState = viewModel.allowNotification.collectAsState()
            val notificationType = viewModel.notificationType.collectAsState()
            val showFakeNotification = viewModel.showFakeNotification.collectAsState()
            val tutorials = FirstTutorial.values()
            // The page count comes from the FirstTutorial entries, so adding an entry adds a page.
            val pagerState = rememberPagerState(pageCount = { tutorials.size })
            // Re-runs whenever the allow flag changes. When the flag is true, it scrolls to the
            // page whose index is the ordinal of the second FirstTutorial entry, which is page 1.
            // A false value leaves the pager where it is.
            LaunchedEffect(allowNotificationState.value) {
                lifecycleScope.launch {
                    if (allowNotificationState.value) {
                        pagerState.scrollToPage(tutorials[1].ordinal)
                    }
                }
            }

            // Keyed on nextStep, so each new value triggers navigation once. Any value not matched
            // here does nothing.
            LaunchedEffect(nextStep) {
                when (nextStep) {
                    NextStep.EnterApp -> {
                        Intent(this@TutorialActivity, NotificationActivity::class.java).run {
                            startActivity(this)
                            finish()
                        }
                    }

                    NextStep.SetToeicPlan -> {
                        // NoGoalGrade and NoGoalFirst are the two entry states passed to the plan
                        // screen. The first corresponds to SetToeicPlan and the second to
                        // SetToeicPlanAndTestLevel.
                        goToToeicPlanActivity(PlanFrom.First(TestAndGoalState.NoGoalGrade))
                    }

                    NextStep.SetToeicPlanAndTestLevel -> {
                        goToToeicPlanActivity(PlanFrom.First(TestAndGoalState.NoGoalFirst))
                    }

                    else -> {}
                }
            }

            // true shows the tutorial pager; false shows the login screen, with its skip button
            // controlled by the view model.
            if (tutorialState) {
                FirstEnterTutorialScreen(
                    state = pagerState,
                    notificationType = notificationType.value,
                    showFakeDialog = showFakeNotification.value,
                    onAllowEvent = {
                        viewModel.hideFakeNotification()
                        lifecycleScope.launch {
                            delay(200)
                            askNotificationPermissionAndSetRemind()
                        }
                        appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.FakeNotificationClick.Allow)
                    },
                    onDisAllowEvent = {
                        viewModel.hideFakeNotification()
                        appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.FakeNotificationClick.DisAllow)
                    },
                    onNextClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.TutorialNextClick())
                        viewModel.closeTutorial()
                    }
                )
            } else {
                // Every login option logs the same MemberLoginClick.TUTORIAL event before starting
                // its own flow. Facebook goes through fbLoginLaunch, Google and email go through
                // BaseLoginActivity, and those two report back through loginSuccessCallback.
                CreatePersonalPlanScreen(
                    onFBLoginClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TUTORIAL)
                        fbLoginLaunch.launch(
                            Intent(
                                this@TutorialActivity,
                                FbAutoLoginActivity::class.java
                            )
                        )
                    },
                    onGoogleLoginClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TUTORIAL)
                        startGoogleLogin()
                    },
                    onEmailClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TUTORIAL)
                        startLogin(createLoginIntent(context = this, activity = this))
                    },
                    onSkipClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.TutorialGoalSkip())
                        Intent(this@TutorialActivity, MainActivity::class.java).run {
                            startActivity(this)
                            finish()
                        }
                    },
                    showSkipButton = showSkipButton,
                    isFromFirst = true
                )
            }
        }
        // Read once, synchronously, after setContent. When the value is ON_TUTORIAL, the
        // permission is requested as soon as the screen is created, without waiting for the fake
        // dialog.
        if (viewModel.notificationType.value == NotificationRequestType.ON_TUTORIAL) {
            askNotificationPermissionAndSetRemind()
        }
    }

    /**
     * Same guest handling as the Facebook path, but the success event is logged before the user
     * info is recorded. When isLogin() is false, nothing happens.
     */
    override fun loginSuccessCallback() {
        if (XLoginHelper.isLogin()) {
            appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.STUDYPLAN)
            appUserLogger.recordUserInfo()
            if (XLoginHelper.account == getString(R.string.guest_login)) {
                userUseCase.setGuestLogin(isGuestLogin = true)
                userUseCase.setAnonymousMemberPK(XLoginHelper.memberPk)
            } else {
                userUseCase.setGuestLogin()
            }

            Intent(this, MainActivity::class.java).run {
                startActivity(this)
                finish()
            }
        }
    }

    /**
     * Failures are ignored, so the user stays on the login screen and can pick another option.
     */
    override fun loginFailCallback(errorMessage: String) {
    }

    override fun autoLoginFailCallback() {
    }

    private fun showLoginFragment() {
        // The listener is registered before the dialog is shown so the result on "request_key" is
        // not missed. A successful login calls checkNextStep(), whose nextStep value is then
        // handled by the LaunchedEffect in onCreate.
        supportFragmentManager.setFragmentResultListener("request_key", this) { _, _ ->
            if (XLoginHelper.isLogin()) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.STUDYPLAN)
                viewModel.checkNextStep()
            }
        }
        LoginDialogFragment.newInstance(
            title = getString(R.string.create_personal_learning_plan),
            message = getString(R.string.login_record_learning_progress)
        ).show(supportFragmentManager, "LoginDialogFragment")
    }

    /**
     * Goes to [ToeicPlanActivity] with [planFrom] and closes this screen.
     *
     */
    private fun goToToeicPlanActivity(planFrom: PlanFrom) {
        this.startActivity(
            ToeicPlanActivity.createIntent(
                context = this@TutorialActivity,
                planFrom = planFrom
            )
        )
        // Finishing after the start removes this screen from the back stack, so back from the plan
        // screen does not return here.
        this.finish()
    }

    /**
     * Ignoring back means this screen can only be left through the navigation paths in onCreate
     * and the login callbacks.
     */
    override fun onBackPressed() {
        // Don't do anything.
    }

    /**
     * Requests the notification permission on Android 13 and later.
     */
    @SuppressLint("InlinedApi")
    private fun askNotificationPermissionAndSetRemind() {
        // Below Android 13 nothing happens: no prompt and no allowNotification() call, so the
        // pager does not jump to its second page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag is stored before the permission check, so it is set even when the
            // permission is already granted.
            userUseCase.setAlreadyShowSystemNotificationPermissionAlert()
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // When the permission is already granted, the prompt is skipped and the
                    // AllowNotifications event is not logged.
                    viewModel.allowNotification()
                }
                else -> {
                    notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the single constant int that CREATOR reads back and discards.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
