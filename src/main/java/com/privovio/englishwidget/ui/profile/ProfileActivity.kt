/*
 * Shows the profile and settings screen: it inflates a view binding, wires click handlers that
 * open other screens, custom tabs, dialogs and the purchase flow, and hosts two Compose views, one
 * for the learning-plan card and one for alerts and the share sheet. Data come in through
 * ProfileViewModel LiveData, observed in initObserver, and through the learnPlanState flow
 * collected in Compose. User edits such as nickname, avatar and sound toggles go back out through
 * viewModel calls. onCreate must assign binding before initView and initObserver run, and the
 * purchase connection it opens is closed in onDestroy.
 */
package com.privovio.englishwidget.ui.profile

import android.Manifest
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityProfileBinding
import com.privovio.englishwidget.extension.createLoginIntent
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString as getComposeString
import com.privovio.englishwidget.extension.openCustomTab
import com.privovio.englishwidget.extension.rating
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.event.PurchaseEvent
import com.privovio.englishwidget.tracking.event.SoundEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.base.BaseLoginActivity
import com.privovio.englishwidget.ui.collection.view.collection.CollectionActivity
import com.privovio.englishwidget.ui.learn.LearningPlanActivity
import com.privovio.englishwidget.ui.profile.avatar.AvatarActivity
import com.privovio.englishwidget.ui.purchase.PurchaseActivity
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.LimitTimeActivationDialog
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFFE5AE
import com.privovio.englishwidget.ui.widget.WidgetActivity
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.VipActivationUseCase
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.ToastNotFinishedView
import com.privovio.englishwidget.view.dialog.EditNameDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.socks.library.KLog
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Extends BaseLoginActivity, so login outcomes arrive through the three overridden callbacks
 * below. The Parcelable side carries only one int, written by writeToParcel and read by the
 * CREATOR companion, so no profile state passes through a parcel.
 */
class ProfileActivity :
    BaseLoginActivity(),
    Parcelable {

    private val TAG = "ProfileActivity"

    /**
     * Every dependency here is resolved lazily by Koin on first access. purchaseViewModel uses the
     * viewModel() delegate, which ties it to this activity's ViewModelStore; the rest come from
     * inject().
     */
    internal val viewModel: ProfileViewModel by inject()
    internal val purchaseViewModel: PurchaseViewModel by viewModel()
    internal val appUserLogger: AppUserLogger by inject()
    internal val userUseCase: UserUseCase by inject()
    private val notificationHelper: NotificationHelper by inject()
    internal val vipActivationUseCase: VipActivationUseCase by inject()
    private val stateControlUseCase: StateControlUseCase by inject()
    private val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()
    private val socialShareUseCase: SocialShareUseCase by inject()

    /**
     * Whatever result code SettingActivity returns, the profile data are fetched again, so any
     * change made in settings shows on return.
     */
    private val systemSettingLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            viewModel.fetchProfileData()
        }

    /**
     * Only a granted permission goes on to the avatar source dialog; a denial ends the flow
     * silently.
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                showChangeAvatarDialog()
            }
        }

    /**
     * Handles results from AvatarActivity. RESULT_OK opens MainActivity on the group page; the
     * custom GO_TO_GRADE code opens the grade page. Each path first calls
     * enableCheckHandleTypeManually. Like the other launchers, this is a property initializer, so
     * it registers before the activity starts, as the Activity Result API requires.
     */
    private val forwardTeamResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                KLog.i(TAG, "RESULT_OK")
                userUseCase.enableCheckHandleTypeManually()
                MainActivity.startByTargetType(
                    this,
                    TargetType.GroupPage()
                )
            }
            // Custom result code: open the grade page
            if (it.resultCode == AvatarActivity.GO_TO_GRADE) {
                userUseCase.enableCheckHandleTypeManually()
                MainActivity.startByTargetType(this, TargetType.GradePage)
            }
        }

    /**
     * Content URI for the camera output. takePhoto creates it on first use and reuses it
     * afterwards, so every capture writes to the same file.
     */
    private var captureUri: Uri? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var facebookShareDialog: ShareDialog

    private lateinit var binding: ActivityProfileBinding
    /**
     * Runs after a successful login. It logs the event and records user info, then decides between
     * guest and member by comparing the account name with the guest_login string. For a guest, it
     * also stores memberPk as the anonymous member key. Afterwards it syncs, uploads toast
     * progress and marks onboarding done inside lifecycleScope, so that last step is cancelled if
     * the activity is destroyed first.
     */
    override fun loginSuccessCallback() {
        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.MEMBER)
        appUserLogger.recordUserInfo()
        if (XLoginHelper.account == getString(R.string.guest_login)) {
            userUseCase.setGuestLogin(true)
            userUseCase.setAnonymousMemberPK(memberPK = XLoginHelper.memberPk)
        } else {
            userUseCase.setGuestLogin()
        }
        viewModel.sync()
        viewModel.uploadToastProgress(this)

        lifecycleScope.launch {
            userUseCase.setAlreadyOnBoarding()
        }
    }

    override fun loginFailCallback(errorMessage: String) {
    }

    /**
     * When auto login fails, falls back to anonymousLogin, whose Result carries a Boolean. true
     * logs the guest success string and false logs the failure string; an exception only prints
     * its stack trace.
     */
    override fun autoLoginFailCallback() {
        lifecycleScope.launch {
            anonymousLogin().fold(
                onSuccess = {
                    KLog.i(TAG, if (it) {
                        getString(R.string.guest_login_success)
                    } else {
                        getString(R.string.guest_login_failed)
                    })
                },
                onFailure = {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Order matters: binding must exist before initView and initObserver touch it, and the
     * name-edit result listener is registered here so it is in place before any
     * EditNameDialogFragment can send a result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar to the same gold tone used by the profile header.
        WindowUtil.setStatusBarColor(this, colorFFDDAF78.toArgb())
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Creates the share dialog with its own CallbackManager and registers a callback for share
        // results.
        facebookShareDialog = ShareDialog(this)
        val callbackManager: CallbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        })
        // Increments the unfinished-toast counter only for a logged-in user who still has an
        // unfinished toast. This runs each time onCreate runs, recreations included.
        if (userUseCase.hasNotFinishedOneToast() && XLoginHelper.isLogin()) {
            userUseCase.addNotFinishToastCount()
        }
        initView()
        initObserver()

        initOnEditNameSuccessListener()

        // Paired with endConnection in onDestroy.
        purchaseViewModel.startConnection(this)
    }

    /**
     * Hides the maintenance rows and the promotion image, then attaches a click handler to each
     * row. Handlers that open other screens log an analytics event first where one exists.
     */
    private fun initView() {
        binding.adPromoteImageView.visibility = View.GONE
        binding.settingLayout.deleteUserLevelTextView.isVisible = false
        binding.settingLayout.deleteUserLevelTextView.setOnClickListener {
            viewModel.deleteUserLevel()
        }
        binding.settingLayout.deleteToeicPlanTextView.isVisible = false
        binding.settingLayout.deleteToeicPlanTextView.setOnClickListener {
            viewModel.deleteToeicPlan()
        }
        binding.settingLayout.resetLeaderboardSettlementTextView.isVisible = false
        binding.settingLayout.resetLeaderboardSettlementTextView.setOnClickListener {
            viewModel.resetLastSettlement()
        }

        binding.settingLayout.clockSettingTextView.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.NotificationsTimeChange())
            val intent = Intent(this, ClockSettingActivity::class.java)
            startActivity(intent)
        }
        binding.profileLayout.headChangeButton.setOnClickListener {
            KLog.i(TAG, "headChangeButton click.")
            openAvatarSetting()
        }

        // This and the purchase button both open PurchaseActivity with source "profile"; they
        // differ only in the logged event, the VIP one here and the non-VIP one below.
        binding.profileLayout.informationConstraintLayout.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(
                PurchaseEvent.VipInformationClick.Vip
            )
            startActivity(PurchaseActivity.createIntent(this, "profile"))
        }

        binding.profileLayout.purchaseButton.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(PurchaseEvent.VipInformationClick.NoVip)
            startActivity(PurchaseActivity.createIntent(this, "profile"))
        }

        // Editing is offered only to logged-in users; a guest's tap does nothing.
        binding.settingLayout.editTextView.setOnClickListener {
            if (XLoginHelper.isLogin()) {
                AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWordName())
                showEditChoiceDialog()
            }
        }

        // Fetches the Firebase installation auth token without forcing a refresh
        // (getToken(false)). On success it shows a dialog whose positive button copies the token
        // to the clipboard. A failed task shows nothing.
        binding.settingLayout.abtestInstallationTextView.apply {
            isVisible = false
            setOnClickListener {
                FirebaseInstallations.getInstance().getToken(false)
                    .addOnCompleteListener(
                        OnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val builder = AlertDialog.Builder(this@ProfileActivity, R.style.AlertDialogTheme)
                                builder.setTitle("複製權杖並到A/B Test頁面新增測試裝置")
                                builder.setPositiveButton(
                                    "複製"
                                ) { _, _ ->
                                    val clipboard: ClipboardManager =
                                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    // task.result can be null, in which case the clip holds a null
                                    // text.
                                    val clip = ClipData.newPlainText("label", task.result?.token)
                                    clipboard.setPrimaryClip(clip)
                                    showToast("複製成功請關閉彈窗至Firebase設定")
                                }
                                builder.setNegativeButton(
                                    getString(R.string.close_button)
                                ) { _, _ ->
                                    builder.setCancelable(true)
                                }
                                builder.create().show()
                            }
                        }
                    )
            }
        }

        binding.settingLayout.igTextView.setOnClickListener {
            val url = Uri.parse(getString(R.string.share_ig))
            openCustomTab(this, url)
        }
        binding.settingLayout.shareTextView.setOnClickListener {
            shareBottomSheetViewModel.setShowBottomDialog(true)
        }
        // Launched through systemSettingLauncher rather than startActivity, so that profile data
        // refresh on return.
        binding.settingLayout.systemTextView.setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            systemSettingLauncher.launch(intent)
        }
        binding.settingLayout.ratingTextView.setOnClickListener {
            KLog.i(TAG, "ratingTextView.")
            rating()
        }
        binding.settingLayout.serviceTextView.setOnClickListener {
            sendEmail()
        }
        binding.settingLayout.policyTextView.setOnClickListener {
            KLog.i(TAG, "policyTextView click.")
            val url = Uri.parse(getString(R.string.privacy_policy_url))
            openCustomTab(this, url)
        }
        binding.settingLayout.copyrightTextView.setOnClickListener {
            KLog.i(TAG, "copyrightTextView click.")
            val url = Uri.parse(getString(R.string.copyright_policy_url))
            openCustomTab(this, url)
        }
        binding.settingLayout.servicePolicyTextView.setOnClickListener {
            KLog.i(TAG, "servicePolicyTextView click.")
            val url = Uri.parse(getString(R.string.terms_of_service_url))
            openCustomTab(this, url)
        }
        // Copies the Firebase Messaging token once the task succeeds; failure is not handled, so
        // nothing is copied.
        binding.settingLayout.notificationTokenTextView.apply {
            isVisible = false
            setOnClickListener {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    val clipboard: ClipboardManager =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("token", token))
                }
            }
        }

        binding.wrongWordLayout.wrongWordCardView.setOnClickListener {
            startActivity(ReviewWordActivity.createIntent(this, OpenReviewFrom.More))
        }
        binding.wrongWordLayout.widgetCardView.setOnClickListener {
            val intent = Intent(this, WidgetActivity::class.java)
            startActivity(intent)
        }

        binding.textViewSmallToast.setOnClickListener {
            startActivity(Intent(this, CollectionActivity::class.java))
        }

        // collectAsState recomposes this content on each learnPlanState emission. The cardView
        // listener is set again on every composition, so it always reads the latest state. It
        // opens the plan only when the user is logged in and targetDayLearn is non-null.
        binding.learningPlanView.setContent {
            val learnPlanState = viewModel.learnPlanState.collectAsState()
            binding.cardView.setOnClickListener {
                if (XLoginHelper.isLogin()) {
                    if (learnPlanState.value.targetDayLearn != null) {
                        startActivity(
                            LearningPlanActivity.createIntent(
                                this,
                                learnPlanState.value.currentCertificate
                            )
                        )
                    }
                }
            }
            // The plan card is rendered only for a logged-in state; otherwise this Compose view
            // stays empty.
            if (learnPlanState.value.isLogin) {
                LearnPlanItem(
                    dayLearnWord = learnPlanState.value.targetDayLearn,
                    todayLearnWord = learnPlanState.value.todayLearn,
                    currentCertificate = learnPlanState.value.currentCertificate,
                    targetCertificate = learnPlanState.value.targetCertificate,
                    onSetToeicPlan = {
                        startActivity(
                            LearningPlanActivity.createIntent(
                                this@ProfileActivity,
                                learnPlanState.value.currentCertificate
                            )
                        )
                    }
                )
            }
        }
        // Hosts the not-finished toast alert, the limited-time VIP dialog and the share sheet.
        // isVip is read from the LiveData value at composition time and falls back to false before
        // the first value arrives.
        binding.composeView.setContent {
            val currentContext = LocalContext.current
            val isVip = viewModel.isVip.value ?: false
            // Both flags are remembered, so they survive recomposition but reset when this Compose
            // view is recreated.
            val isShowLimitVipTimeAlert = remember {
                mutableStateOf(false)
            }
            val isLimitVipActivated = remember {
                mutableStateOf(false)
            }

            // The shared text is the recommendation string followed directly by the app link
            // string, with no separator added.
            val shareContent = getString(R.string.recommend_english_king) +
                getString(R.string.share_app_link)

            ShowToastNotFinishDialog()
            // The lambda passed as onVipActivation lets the dialog open only once.
            // isLimitVipActivated guards the switch, so the alert goes on the first time and never
            // again after confirm sets it off.
            ShowLimitVipRightsDialog(
                isVip = isVip,
                state = isShowLimitVipTimeAlert.value,
                onVipActivation = {
                    if (!isLimitVipActivated.value) {
                        isLimitVipActivated.value = true
                        isShowLimitVipTimeAlert.value = true
                    }
                },
                onConfirmClick = {
                    isShowLimitVipTimeAlert.value = false
                }
            )

            // The sheet's visibility comes from shareBottomSheetViewModel. Sharing a link sets it
            // to hidden; sharing a photo does nothing here.
            ShareContentBottomSheet(
                viewModel = shareBottomSheetViewModel,
                socialShareUseCase = socialShareUseCase,
                shareLink = shareContent,
                onShareLinkContent = {
                    shareBottomSheetViewModel.setShowBottomDialog(false)
                },
                onSharePhotoContent = {}
            )
        }

        binding.backImageView.setOnClickListener {
            finish()
        }
    }

    /**
     * Shown only when the toast-unfinished alert is needed, has not been shown yet and the user is
     * logged in. StateControlUseCase decides which page owns the alert: if none is showing,
     * PROFILE claims it, and the view renders only while PROFILE is the owner. Tapping it marks
     * the toast finished and opens MainActivity on the toast unit page.
     */
    @Composable
    fun ShowToastNotFinishDialog() {
        if (userUseCase.isNeedShowNotFinishToastDialog() &&
            !userUseCase.isAlreadyShowNotFinishToastAlert() &&
            XLoginHelper.isLogin()
        ) {
            if (stateControlUseCase.isNotShowingAlert()) {
                stateControlUseCase.setShowOnPage(StateControlUseCase.ShowOnPage.PROFILE)
            }

            if (stateControlUseCase.isShowOnCurrentPage(StateControlUseCase.ShowOnPage.PROFILE)) {
                ToastNotFinishedView(
                    onGotoCollect = {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            NewCollectionEvent.KeepGoingToastClick.Member
                        )
                        userUseCase.setAlreadyFinishedOneToast()
                        userUseCase.enableCheckHandleTypeManually()
                        MainActivity.startByTargetType(this, targetType = TargetType.ToastUnitPage)
                    }
                )
            }
        }
    }

    /**
     * For a VIP it only records both "already shown" flags and renders nothing. For a logged-in
     * new user whose other-tab flag is set, state decides the branch. Example: first composition
     * with state false calls onVipActivation, which sets the caller's alert flag to true. The next
     * composition, with state true, shows the dialog. Confirm sets state back to false, and
     * onVipActivation then finds isLimitVipActivated already true, so the dialog stays closed.
     */
    @Composable
    fun ShowLimitVipRightsDialog(
        isVip: Boolean,
        state: Boolean,
        onVipActivation: () -> Unit,
        onConfirmClick: () -> Unit
    ) {
        if (isVip) {
            userUseCase.setAlreadyShowLimitVipActivation()
            userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        } else {
            if (XLoginHelper.isNewUser() &&
                XLoginHelper.isLogin() &&
                userUseCase.isShowLimitVipActivationOnOtherTab()
            ) {
                if (state) {
                    val limitTitleResId =
                        getComposeString(R.string.congress_get_limit_activation_title)
                    // The value 72 is both formatted into the num_hour string in the title and
                    // passed as the dialog's timer duration, so the text and the countdown agree.
                    val limitHourResId = 72
                    // The title is built in three parts: the plain title string, the hour count
                    // styled in colorFFFFE5AE at getNonScaledSp(26), then the authority string.
                    val limitHour = buildAnnotatedString {
                        append(
                            limitTitleResId
                        )
                        withStyle(
                            SpanStyle(
                                color = colorFFFFE5AE,
                                fontSize = getNonScaledSp(26)
                            )
                        ) {
                            append(String.format(getComposeString(R.string.num_hour), limitHourResId))
                        }
                        append(getComposeString(R.string.authority))
                    }
                    LimitTimeActivationDialog(
                        headerText = getComposeString(R.string.new_user_only),
                        titleText = limitHour,
                        contentText = getComposeString(R.string.un_limit_heart),
                        contentText2 = getComposeString(R.string.un_limit_all_function_unlock),
                        toastImageRes = R.raw.ani_love_up,
                        toastImage2Res = R.drawable.toastman_hold_love,
                        confirmText = getComposeString(R.string.start_to_learn_english),
                        isLottie = true,
                        isShowTimer = true,
                        duration = limitHourResId,
                        onConfirmClick = { onConfirmClick() }
                    )
                } else {
                    onVipActivation()
                }
            }
        }
    }

    /**
     * Shows the login dialog with the learning-map title and free-login description; the remaining
     * arguments are passed as null and false.
     */
    internal fun showLoginDialog() {
        val missionTitle = getString(R.string.custom_learning_map)
        val missionManual = getString(R.string.free_login_record)
        LoginDialogFragment.newInstance(missionTitle, missionManual, null, false, false, false).show(
            supportFragmentManager,
            "LoginDialogFragment"
        )
    }

    /**
     * Binds each ProfileViewModel LiveData to the views. Observers use this activity as lifecycle
     * owner, so they fire only while it is at least started and are removed on destroy.
     */
    private fun initObserver() {
        // The image shows only when isShow is true. The click listener is replaced on every
        // emission and uses that emission's parameter: a non-empty webUrl opens a custom tab,
        // otherwise the parameter is converted to a TargetType for MainActivity, and a null
        // conversion is ignored.
        viewModel.adPromote.observe(this) {
            binding.adPromoteImageView.isVisible = it?.isShow == true
            Glide.with(this)
                .load(it?.imageURL)
                .into(binding.adPromoteImageView)
            binding.adPromoteImageView.setOnClickListener { _ ->
                it?.parameter?.let { parameter ->
                    if (parameter.webUrl.isNotEmpty()) {
                        val url = Uri.parse(parameter.webUrl)
                        openCustomTab(this, url)
                    } else {
                        val target = notificationHelper.convertPromoteToTargetType(parameter)
                        target?.let { targetType ->
                            MainActivity.startByTargetType(this, targetType)
                        }
                    }
                }
            }
        }

        // With a frame, the avatar is centred on the frame by constraining its start, end and
        // bottom to the frame and clearing top-to-top. Without one, the avatar is pinned top and
        // bottom to the parent and the frame view becomes INVISIBLE, not GONE, so it still anchors
        // the avatar's start. Reassigning layoutParams makes the new constraints take effect.
        viewModel.myAvatarFrame.observe(this) {
            binding.profileLayout.avatarFrameImageView.visibility =
                if (it != null) View.VISIBLE else View.INVISIBLE
            if (it != null) {
                Glide.with(this)
                    .load(it.unLockUrl)
                    .into(binding.profileLayout.avatarFrameImageView)
                (binding.profileLayout.memberAvatarsImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    startToStart = R.id.avatar_frame_imageView
                    endToEnd = R.id.avatar_frame_imageView
                    bottomToBottom = R.id.avatar_frame_imageView
                }.also { layoutParams ->
                    binding.profileLayout.memberAvatarsImageView.layoutParams = layoutParams
                }
            } else {
                (binding.profileLayout.memberAvatarsImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = R.id.avatar_frame_imageView
                }.also { layoutParams ->
                    binding.profileLayout.memberAvatarsImageView.layoutParams = layoutParams
                }
            }
        }

        // Emits after an avatar change; loads the new image, with the guest icon as placeholder,
        // and confirms with a toast.
        viewModel.changeAvatar.observe(this) {
            Glide.with(this)
                .load(it)
                .placeholder(R.drawable.ic_profile_guest)
                .into(binding.profileLayout.memberAvatarsImageView)
            Toast.makeText(this, getString(R.string.avatar_updated), Toast.LENGTH_SHORT)
                .show()
        }
        viewModel.changeNickname.observe(this) {
            binding.profileLayout.nicknameTextView.text = it
            Toast.makeText(this, getString(R.string.name_change_success), Toast.LENGTH_SHORT)
                .show()
        }
        viewModel.errorMsg.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.isLoading.observe(this) {
            binding.loading.isVisible = it
        }
        // Sets each toggle from the stored environment settings, then attaches listeners that save
        // the new value through the viewModel and log the matching sound event.
        viewModel.envSetting.observe(this) {
            binding.soundSettingLayout.backgroundSoundToggleButton.isChecked =
                it.backgroundSound
            binding.soundSettingLayout.buttonSoundToggleButton.isChecked =
                it.buttonSound
            binding.soundSettingLayout.shakeToggleButton.isChecked =
                it.shake
            binding.soundSettingLayout.backgroundSoundToggleButton
                .setOnCheckedChangeListener { _, isChecked ->
                    appUserLogger.logAndTriggerPurchaseEvent(SoundEvent.BGMSwitch())
                    viewModel.setBackgroundSound(isChecked)
                }
            binding.soundSettingLayout.buttonSoundToggleButton
                .setOnCheckedChangeListener { _, isChecked ->
                    appUserLogger.logAndTriggerPurchaseEvent(SoundEvent.SESwitch())
                    viewModel.setButtonSound(isChecked)
                }
            binding.soundSettingLayout.shakeToggleButton.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setShakeButton(isChecked)
                appUserLogger.logAndTriggerPurchaseEvent(SoundEvent.VibrateSwitch())
            }
        }
        // Chooses between the member and guest layouts from the login state at emission time, not
        // from the emitted profile. The login button starts the base class login flow with
        // createLoginIntent.
        viewModel.profile.observe(this) {
            binding.profileLayout.memberConstraintLayout.isVisible = XLoginHelper.isLogin()
            binding.profileLayout.guestConstraintLayout.isVisible = XLoginHelper.isLogin().not()
            Glide.with(this)
                .load(it.headImg)
                .placeholder(R.drawable.ic_group_me)
                .into(binding.profileLayout.memberAvatarsImageView)
            binding.profileLayout.nicknameTextView.text = it.nickname
            binding.profileLayout.mailTextView.text = it.mail
            binding.profileLayout.loginButton.setOnClickListener {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.MEMBER)
                super.startLogin(createLoginIntent(this, this))
            }
        }
        // Non-VIP users see the purchase button; VIP users see the information icon. The label
        // text switches between the top-student and regular version strings.
        viewModel.isVip.observe(this) { isVip ->
            binding.profileLayout.purchaseButton.isVisible = !isVip
            binding.profileLayout.informationImageView.isVisible = isVip
            binding.profileLayout.purchaseTextView.text =
                getText(if (isVip) R.string.version_top_student else R.string.version_regular)
        }
    }

    /**
     * Item 0 edits the nickname and item 1 changes the picture. The picture path needs camera
     * permission first; when it is missing, the flow resumes in requestCameraPermissionLauncher's
     * callback.
     */
    private fun showEditChoiceDialog() {
        val items = arrayOf(getString(R.string.change_name_option), getString(R.string.change_picture_option))

        AlertDialog.Builder(this)
            .setItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        showChangeNickNameDialog()
                    }
                    1 -> {
                        if (checkCameraPermission()) {
                            showChangeAvatarDialog()
                        } else {
                            requestCameraPermission()
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Compares the current CAMERA permission state with PERMISSION_GRANTED; it does not prompt the
     * user.
     */
    private fun checkCameraPermission() =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) ==
            PackageManager.PERMISSION_GRANTED

    private fun requestCameraPermission() {
        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * The tag must match the one used in initOnEditNameSuccessListener to find and dismiss this
     * dialog.
     */
    private fun showChangeNickNameDialog() {
        EditNameDialogFragment.newInstance()
            .show(supportFragmentManager, "EditNameDialogFragment")
    }

    /**
     * Listens for the "on_edit_success" fragment result, scoped to this activity's lifecycle. It
     * dismisses the dialog found by its tag, then reads "nickname" with a default of "", so a
     * missing or blank name never reaches changeNickName.
     */
    private fun initOnEditNameSuccessListener() {
        supportFragmentManager.setFragmentResultListener(
            "on_edit_success",
            this
        ) { _, bundle ->
            (supportFragmentManager.findFragmentByTag("EditNameDialogFragment") as? DialogFragment)
                ?.dismiss()

            val nickname: String = bundle.getString(
                "nickname",
                ""
            )

            if (nickname.isNotBlank()) viewModel.changeNickName(nickname)
        }
    }

    /**
     * Item 0 opens the camera and item 1 the gallery; dismissing the dialog without a choice does
     * nothing.
     */
    private fun showChangeAvatarDialog() {
        val items = arrayOf(getString(R.string.camera), getString(R.string.album))
        AlertDialog.Builder(this)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> {
                        takePhoto()
                    }

                    1 -> {
                        choosePhotoFromGallery()
                    }
                }
            }
            .show()
    }

    /**
     * The camera app writes the full image to EXTRA_OUTPUT, so captureResult reads the picture
     * from captureUri rather than from the returned intent.
     */
    fun takePhoto() {
        if (captureUri == null) {
            captureUri = getCaptureUri()
        }
        val takeIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        captureResult.launch(takeIntent)
    }

    /**
     * The file sits in the app-specific external Pictures directory under a fixed name.
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with authority
     * "$packageName.provider" is configured with a path that covers this directory.
     */
    private fun getCaptureUri(): Uri {
        val outputImage = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "captureImage.jpg")
        val bytePhotoUri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            outputImage
        )
        return bytePhotoUri
    }

    /**
     * Only RESULT_OK forwards the cached URI to changeAvatar; a cancelled capture leaves the
     * avatar unchanged.
     */
    private val captureResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            captureUri?.let {
                viewModel.changeAvatar(it)
            }
        }
    }

    fun choosePhotoFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        choosePhotoResult.launch(intent)
    }

    /**
     * The picked image's URI comes from the returned intent's data; a null intent or URI is
     * skipped.
     */
    private val choosePhotoResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            activityResult?.data?.data?.let {
                viewModel.changeAvatar(it)
            }
        }
    }

    /**
     * Launched through forwardTeamResult so that AvatarActivity's RESULT_OK and GO_TO_GRADE codes
     * can redirect into MainActivity.
     */
    private fun openAvatarSetting() {
        KLog.i(TAG, "openAvatarSetting")
        appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameEntryClick())
        val intent = Intent(this, AvatarActivity::class.java)
        forwardTeamResult.launch(intent)
    }

    /**
     * Builds a mailto URI with ACTION_SENDTO, so only mail apps can handle it. Subject and body
     * pass through Uri.encode so spaces and newlines survive the query string. The body carries
     * the member key, Build.VERSION.RELEASE and Build.MODEL. Any exception, such as no mail app
     * being installed, is caught and printed, and no message is shown.
     */
    private fun sendEmail() {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(
                    "mailto:" + getString(R.string.contact_email) +
                        "?subject=" + Uri.encode(getString(R.string.service_email)) +
                        "&body=" + Uri.encode(
                        getString(R.string.operating_system) + "2.7.30(145)\n" +
                            getString(R.string.app_version_android) + Build.VERSION.RELEASE + "\n \n" +
                            getString(R.string.number) + "：" + XLoginHelper.memberPk + " \n 手機型號：" + Build.MODEL
                    )
                )
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes only a single int; createFromParcel reads exactly that one int back, so the two must
     * stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Resets the share sheet flag to hidden and closes the purchase connection opened in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        shareBottomSheetViewModel.setShowBottomDialog(false)
        purchaseViewModel.endConnection()
    }

    /**
     * Syncs every time the screen returns to the foreground, in addition to the sync after login.
     */
    override fun onResume() {
        super.onResume()
        viewModel.sync()
    }

    /**
     * Reads the one int written by writeToParcel and returns a newly constructed instance; nothing
     * else is restored from the parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProfileActivity> {
        override fun createFromParcel(parcel: Parcel): ProfileActivity {
            parcel.readInt()
            return ProfileActivity()
        }

        override fun newArray(size: Int) = arrayOfNulls<ProfileActivity>(size)
    }
}
