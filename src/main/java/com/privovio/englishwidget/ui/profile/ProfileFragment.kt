/*
 * Drives the profile and settings screen. onCreateView inflates a view binding, and onViewCreated
 * wires click handlers, two Compose hosts and LiveData observers; onDestroyView clears the binding
 * and ends the purchase connection started there. Most taps either log an event through
 * appUserLogger and then start an activity or open a custom tab, or call a ProfileViewModel method
 * whose results come back through the observers set up in initObserver. Changing the avatar is a
 * chain: the edit-choice dialog, the camera permission check, the camera-or-album dialog, and then
 * an activity-result launcher that hands the chosen Uri to viewModel.changeAvatar. The Compose
 * hosts render the learning-plan card and the promotion and unfinished-toast dialogs from
 * view-model and use-case state.
 */
package com.privovio.englishwidget.ui.profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.privovio.englishwidget.BuildConfig
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentProfileBinding
import com.privovio.englishwidget.extension.createLoginIntent
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString as composeString
import com.privovio.englishwidget.extension.openCustomTab
import com.privovio.englishwidget.extension.rating
import com.privovio.englishwidget.extension.share
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.event.PurchaseEvent
import com.privovio.englishwidget.tracking.event.SoundEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.base.BaseLoginDialogFragment
import com.privovio.englishwidget.ui.learn.LearningPlanActivity
import com.privovio.englishwidget.ui.profile.avatar.AvatarActivity
import com.privovio.englishwidget.ui.purchase.PurchaseActivity
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.LimitTimeActivationDialog
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFFE5AE
import com.privovio.englishwidget.ui.widget.WidgetActivity
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.VipActivationUseCase
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.ToastNotFinishedView
import com.privovio.englishwidget.view.dialog.EditNameDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.socks.library.KLog
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Parcelize
class ProfileFragment : BaseLoginDialogFragment() {
    /**
     * Backing field for the view binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws NullPointerException if read outside that window, for example from a callback that
     * arrives after onDestroyView.
     */
    private val binding get() = _binding!!
    private val TAG = "ProfileFragment"
    /**
     * Resolved with Koin's inject as a plain dependency, while purchaseViewModel below uses Koin's
     * viewModel delegate tied to this fragment as ViewModelStoreOwner.
     */
    internal val viewModel by inject<ProfileViewModel>()
    internal val purchaseViewModel by viewModel<PurchaseViewModel>()
    internal val appUserLogger by inject<AppUserLogger>()
    internal val userUseCase by inject<UserUseCase>()
    internal val vipActivationUseCase by inject<VipActivationUseCase>()
    private val stateControlUseCase by inject<StateControlUseCase>()

    /**
     * The callback ignores the result code, so profile data is refetched on every return from
     * SettingActivity, including a cancel.
     */
    private val systemSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.fetchProfileData()
    }
    /**
     * Launcher properties are registered while the fragment is constructed, as the Activity Result
     * API requires. A denied permission does nothing, so the camera-or-album dialog only opens
     * after access is granted.
     */
    private val requestCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            showChangeAvatarDialog()
        }
    }

    /**
     * Logs the login event and records user info first, then stores guest or member state before
     * syncing and uploading toast progress.
     */
    override fun loginSuccessCallback() {
        appUserLogger.logAndTriggerPurchaseEvent(
            ProfileEvent.MemberLoginSuccess.MEMBER
        )
        appUserLogger.recordUserInfo()
        // A guest is recognised by comparing the account name with the localized guest_login
        // string; only the guest path also stores the anonymous member PK, and the else branch
        // calls setGuestLogin with its default argument.
        if (XLoginHelper.account == getString(R.string.guest_login)) {
            // 訪客模式
            userUseCase.setGuestLogin(true)
            userUseCase.setAnonymousMemberPK(XLoginHelper.memberPk)
        } else {
            userUseCase.setGuestLogin()
        }
        viewModel.sync()
        viewModel.uploadToastProgress(requireContext())
        // setAlreadyOnBoarding runs in lifecycleScope, so it is cancelled if the fragment is
        // destroyed before it finishes; sync and the upload call above are started without waiting
        // for it.
        lifecycleScope.launch {
            userUseCase.setAlreadyOnBoarding()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar is tinted on each view creation, before the layout is inflated.
        WindowUtil.setStatusBarColor(activity, colorFFDDAF78.toArgb())
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 禮遇彈窗
     */
    @Composable
    fun ShowLimitVipRightsDialog(
        isVip: Boolean,
        state: Boolean,
        onVipActivation: () -> Unit,
        onConfirmClick: () -> Unit
    ) {
        // For VIP users both "already shown" flags are written, and nothing is composed. These
        // writes happen during composition, so they repeat on each recomposition where isVip is
        // true.
        if (isVip) {
            // 已經為VIP，狀態修改成已經彈出
            userUseCase.setAlreadyShowLimitVipActivation()
            userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        } else {
            // Non-VIP users go on only when they are both new and logged in; otherwise the
            // function emits nothing.
            if (!XLoginHelper.isNewUser() || !XLoginHelper.isLogin()) return

            // 是新用戶
            if (userUseCase.isShowLimitVipActivationOnOtherTab()) {
                // 其他分頁彈出過了
                if (state) {
                    // Reached only for new, logged-in, non-VIP users whose other-tab flag is
                    // already set, and only while the caller's state is true.
                    LimitTimeActivationDialog(
                        headerText = composeString(R.string.new_user_only),
                        titleText = buildAnnotatedString {
                            append(composeString(R.string.congress_get_limit_activation_title))
                            withStyle(
                                style = SpanStyle(
                                    color = colorFFFFE5AE,
                                    fontSize = getNonScaledSp(26),
                                )
                            ) {
                                // The hour count 72 is formatted into num_hour to match duration =
                                // 72 below. It sits inside a span coloured colorFFFFE5AE and sized
                                // with getNonScaledSp(26), placed between the title and authority
                                // strings.
                                append(String.format(composeString(R.string.num_hour), 72))
                            }
                            append(composeString(R.string.authority))
                        },
                        contentText = composeString(R.string.un_limit_heart),
                        contentText2 = composeString(R.string.un_limit_all_function_unlock),
                        toastImageRes = R.raw.ani_love_up,
                        toastImage2Res = R.drawable.toastman_hold_love,
                        confirmText = composeString(R.string.start_to_learn_english),
                        onConfirmClick = { onConfirmClick() },
                        isLottie = true,
                        isShowTimer = true,
                        duration = 72,
                    )
                } else {
                    // Called during composition when state is false. The caller's callback sets
                    // state to true at most once, guarded by isPromotionActivated, so the next
                    // recomposition takes the dialog branch; after the confirm click resets state
                    // to false, this call repeats but the guard blocks a second activation.
                    onVipActivation()
                }
            }
        }
    }

    @Composable
    fun ShowToastNotFinishDialog() {
        // Needs three conditions together: the use case says the prompt is needed, it has not been
        // shown yet, and the user is logged in.
        if (userUseCase.isNeedShowNotFinishToastDialog() && !userUseCase.isAlreadyShowNotFinishToastAlert() && XLoginHelper.isLogin()) {
            // stateControlUseCase decides which page owns the one alert. If none is showing,
            // PROFILE claims it, and the view is drawn only while PROFILE is the recorded owner,
            // so a page that claimed it first keeps it.
            if (stateControlUseCase.isNotShowingAlert()) {
                stateControlUseCase.setShowOnPage(StateControlUseCase.ShowOnPage.PROFILE)
            }
            if (stateControlUseCase.isShowOnCurrentPage(StateControlUseCase.ShowOnPage.PROFILE)) {
                ToastNotFinishedView {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        NewCollectionEvent.KeepGoingToastClick.Member
                    )
                    // Marks a toast as finished, then navigates to the toast destination. The
                    // pop-up-to on navigation_profile is inclusive, so this screen is removed from
                    // the back stack.
                    userUseCase.setAlreadyFinishedOneToast()
                    findNavController().navigate(
                        R.id.navigation_toast,
                        Bundle().apply {
                            // The destination reads the value 4 under this key.
                            putInt("GO_TO_TOAST_UNIT_FROM", 4)
                        },
                        NavOptions.Builder()
                            .setPopUpTo(R.id.navigation_profile, true)
                            .build()
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view creation while a logged-in user has an unfinished toast raises the count, so
        // leaving and returning to this screen raises it again.
        if (userUseCase.hasNotFinishedOneToast() && XLoginHelper.isLogin()) {
            userUseCase.addNotFinishToastCount()
        }
        // Views and listeners are set first, then observers (which can override visibility set in
        // initView), then the nickname result listener, then the purchase connection, which
        // onDestroyView closes.
        initView()
        initObserver()
        initOnEditNameSuccessListener()
        purchaseViewModel.startConnection(requireActivity())
    }

    private fun initView() {
        //hide promote ad
        binding.adPromoteImageView.isVisible = false
        // Debug-only maintenance rows: they are visible only when BuildConfig.DEBUG is true, and
        // each calls one view-model reset.
        binding.settingLayout.deleteUserLevelTextView.isVisible = BuildConfig.DEBUG
        binding.settingLayout.deleteUserLevelTextView.setOnClickListener {
            viewModel.deleteUserLevel()
        }

        binding.settingLayout.deleteToeicPlanTextView.isVisible = BuildConfig.DEBUG
        binding.settingLayout.deleteToeicPlanTextView.setOnClickListener {
            viewModel.deleteToeicPlan()
        }
        binding.settingLayout.resetLeaderboardSettlementTextView.isVisible = BuildConfig.DEBUG
        binding.settingLayout.resetLeaderboardSettlementTextView.setOnClickListener {
            viewModel.resetLastSettlement()
        }
        binding.settingLayout.clockSettingTextView.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.NotificationsTimeChange())
            requireContext().let {
                it.startActivity(Intent(it, ClockSettingActivity::class.java))
            }
        }
        binding.profileLayout.headChangeButton.setOnClickListener {
            KLog.i(TAG, "headChangeButton click.")
            openAvatarSetting()
        }
        // Both VIP entries open PurchaseActivity with source "profile"; only the logged event
        // differs, and the isVip observer decides which of the two controls is visible.
        binding.profileLayout.informationConstraintLayout.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(PurchaseEvent.VipInformationClick.Vip)
            startActivity(PurchaseActivity.createIntent(requireContext(), "profile"))
        }
        binding.profileLayout.purchaseButton.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(PurchaseEvent.VipInformationClick.NoVip)
            startActivity(PurchaseActivity.createIntent(requireContext(), "profile"))
        }
        binding.settingLayout.editTextView.setOnClickListener {
            // For guests the tap is ignored with no feedback, and the page-view event is not
            // logged.
            if (!XLoginHelper.isLogin()) return@setOnClickListener
            AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWordName())
            showEditChoiceDialog()
        }

        binding.settingLayout.abtestInstallationTextView.isVisible = BuildConfig.DEBUG
        binding.settingLayout.abtestInstallationTextView.setOnClickListener {
            // Debug tool that fetches the Firebase Installations auth token without a forced
            // refresh and offers to copy it. If the task fails, no dialog appears.
            FirebaseInstallations.getInstance().getToken(false)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        builder.setTitle("複製權杖並到A/B Test頁面新增測試裝置")
                        builder.setPositiveButton("複製") { dialog, which ->
                            val myClipboard =
                                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // A null token result puts a null text into the clip.
                            val myClip = ClipData.newPlainText("label", task.result?.token)
                            myClipboard.setPrimaryClip(myClip)

                            requireContext().showToast("複製成功請關閉彈窗至Firebase設定")
                        }
                        builder.setNegativeButton(getString(R.string.close_button)) { dialog, which ->
                            builder.setCancelable(true)
                        }
                        val dialog: AlertDialog = builder.create()
                        dialog.show()
                    }
                }
        }

        binding.settingLayout.igTextView.setOnClickListener {
            openCustomTab(
                requireContext(),
                Uri.parse(getString(R.string.share_ig))
            )
        }

        binding.settingLayout.shareTextView.setOnClickListener {
            // The recommendation text and the app link are joined directly, with no separator
            // added here.
            val message = requireContext().getString(R.string.recommend_english_king) +
                    requireContext().getString(R.string.share_app_link)
            requireContext().share(
                shareMsg = message,
            )
        }

        binding.settingLayout.systemTextView.setOnClickListener {
            // Started through systemSettingLauncher so that the profile is refetched when
            // SettingActivity returns.
            systemSettingLauncher.launch(
                Intent(requireContext(), SettingActivity::class.java)
            )
        }
        binding.settingLayout.ratingTextView.setOnClickListener {
            KLog.i(TAG, "ratingTextView.")
            requireContext().rating()
        }

        binding.settingLayout.serviceTextView.setOnClickListener {
            sendEmail()
        }

        binding.settingLayout.policyTextView.setOnClickListener {
            KLog.i(TAG, "policyTextView click.")
            openCustomTab(requireContext(), Uri.parse(getString(R.string.privacy_policy_url)))
        }
        binding.settingLayout.copyrightTextView.setOnClickListener {
            KLog.i(TAG, "copyrightTextView click.")
            openCustomTab(requireContext(), Uri.parse(getString(R.string.copyright_policy_url)))
        }
        binding.settingLayout.servicePolicyTextView.setOnClickListener {
            KLog.i(TAG, "servicePolicyTextView click.")
            openCustomTab(requireContext(), Uri.parse(getString(R.string.terms_of_service_url)))
        }
        binding.settingLayout.notificationTokenTextView.let {
            it.isVisible = BuildConfig.DEBUG
            it.setOnClickListener {
                // Debug tool that copies the FCM registration token to the clipboard; only success
                // is handled, with no toast.
                FirebaseMessaging.getInstance()
                    .token
                    .addOnSuccessListener { token ->
                        // 複製推播權杖
                        val clipboard =
                            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("label", token))
                    }
            }
        }

        // 錯字區塊
        binding.wrongWordLayout.wrongWordCardView.setOnClickListener {
            startActivity(ReviewWordActivity.createIntent(requireContext(), OpenReviewFrom.More))
        }
        binding.wrongWordLayout.widgetCardView.setOnClickListener {
            requireContext().startActivity(
                Intent(requireContext(), WidgetActivity::class.java)
            )
        }
        binding.textViewSmallToast.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_profile_to_navigation_small_toast)
        }

        // 學習計畫區塊
        binding.learningPlanView.setContent {
            // collectAsState subscribes to learnPlanState, so this content recomposes on every
            // emission.
            val planModel = viewModel.learnPlanState.collectAsState()
            // The card's click listener is set again on each recomposition. It captures the State
            // object, so the check reads the value current at click time; without a daily target
            // the tap does nothing.
            binding.cardView.setOnClickListener {
                if (XLoginHelper.isLogin() && planModel.value.targetDayLearn != null) {
                    startActivity(
                        LearningPlanActivity.createIntent(
                            requireContext(),
                            planModel.value.currentCertificate
                        )
                    )
                }
            }
            // LearnPlanItem is not composed at all when the plan state reports logged out, yet
            // onSetToeicPlan still checks XLoginHelper again and falls back to the login dialog.
            if (planModel.value.isLogin) {
                LearnPlanItem(
                    dayLearnWord = planModel.value.targetDayLearn,
                    todayLearnWord = planModel.value.todayLearn,
                    currentCertificate = planModel.value.currentCertificate,
                    targetCertificate = planModel.value.targetCertificate,
                    onSetToeicPlan = {
                        if (XLoginHelper.isLogin()) {
                            startActivity(
                                LearningPlanActivity.createIntent(
                                    requireContext(),
                                    planModel.value.currentCertificate
                                )
                            )
                        } else {
                            showLoginDialog()
                        }
                    },
                )
            }
        }
        // 禮遇彈窗
        binding.composeView.setContent {
            // Reads the isVip LiveData's current value without observing it, so this content is
            // not recomposed by later isVip changes. A null value counts as non-VIP.
            val isVip = viewModel.isVip.value ?: false
            // remember keeps both flags across recompositions of this ComposeView, but they start
            // again as false when the view is recreated.
            val isShowPromotionDialog = remember {
                mutableStateOf(false)
            }
            val isPromotionActivated = remember {
                mutableStateOf(false)
            }
            ShowToastNotFinishDialog()
            ShowLimitVipRightsDialog(
                isVip = isVip,
                state = isShowPromotionDialog.value,
                onVipActivation = {
                    if (!isPromotionActivated.value) {
                        isPromotionActivated.value = true
                        userUseCase.setAlreadyShowLimitVipActivation()
                        isShowPromotionDialog.value = true
                    }
                },
                onConfirmClick = {
                    isShowPromotionDialog.value = false
                },
            )
        }
    }

    /**
     * Shown when a guest taps plan setup. It is attached to parentFragmentManager with a fixed
     * tag.
     */
    internal fun showLoginDialog() {
        LoginDialogFragment.newInstance(
            title = getString(R.string.custom_learning_map),
            message = getString(R.string.free_login_record)
        ).show(
            parentFragmentManager,
            "LoginDialogFragment"
        )
    }

    private fun initObserver() {
        viewModel.adPromote.observe(viewLifecycleOwner) { model ->
            binding.adPromoteImageView.isVisible = model?.isShow ?: false
            Glide.with(requireContext())
                .load(model?.imageURL)
                .into(binding.adPromoteImageView)
            binding.adPromoteImageView.setOnClickListener {
                model?.parameter?.webUrl?.let {
                    openCustomTab(
                        requireContext(),
                        Uri.parse(it)
                    )
                }
            }
        }

        viewModel.myAvatarFrame.observe(viewLifecycleOwner) {
            // isInvisible keeps the frame view's space in the layout, so it can still serve as a
            // constraint anchor when there is no frame.
            binding.profileLayout.avatarFrameImageView.isInvisible = it == null

            if (it != null) {
                Glide.with(requireContext())
                    .load(it.unLockUrl)
                    .into(binding.profileLayout.avatarFrameImageView)

                (binding.profileLayout.memberAvatarsImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // With a frame, the avatar's start, end and bottom are pinned to the frame and
                    // its top is unset, so it sits at the frame's bottom. Without one, its start
                    // follows the frame and its top and bottom attach to the parent; endToEnd is
                    // not touched in that branch.
                    startToStart = R.id.avatar_frame_imageView
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = R.id.avatar_frame_imageView
                    bottomToBottom = R.id.avatar_frame_imageView
                }.also { params ->
                    binding.profileLayout.memberAvatarsImageView.layoutParams = params
                }
            } else {
                (binding.profileLayout.memberAvatarsImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = R.id.avatar_frame_imageView
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }.also { params ->
                    binding.profileLayout.memberAvatarsImageView.layoutParams = params
                }
            }
        }

        viewModel.changeAvatar.observe(viewLifecycleOwner) {
            // Each emission reloads the avatar image and shows the "updated" toast.
            Glide
                .with(this)
                .load(it)
                .placeholder(R.drawable.ic_profile_guest)
                .into(binding.profileLayout.memberAvatarsImageView)

            Toast.makeText(
                requireContext(),
                getString(R.string.avatar_updated),
                Toast.LENGTH_SHORT
            ).show()
        }

        viewModel.changeNickname.observe(viewLifecycleOwner) {
            binding.profileLayout.nicknameTextView.text = it

            Toast.makeText(
                requireContext(),
                getString(R.string.name_change_success),
                Toast.LENGTH_SHORT
            ).show()
        }

        viewModel.errorMsg.observe(viewLifecycleOwner) {
            Toast.makeText(
                requireContext(),
                it,
                Toast.LENGTH_SHORT
            ).show()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Shows or hides the loading overlay with the boolean.
            binding.loading.isVisible = it
        }

        viewModel.envSetting.observe(viewLifecycleOwner) {
            // The checked states are set before the listeners are attached in this block, so the
            // first emission does not log switch events or call the setters. Each emission then
            // replaces all three listeners.
            binding.soundSettingLayout.backgroundSoundToggleButton.isChecked = it.backgroundSound
            binding.soundSettingLayout.buttonSoundToggleButton.isChecked = it.buttonSound
            binding.soundSettingLayout.shakeToggleButton.isChecked = it.shake

            binding.soundSettingLayout.backgroundSoundToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
                appUserLogger.logAndTriggerPurchaseEvent(SoundEvent.BGMSwitch())
                viewModel.setBackgroundSound(isChecked)
            }
            binding.soundSettingLayout.buttonSoundToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
                appUserLogger.logAndTriggerPurchaseEvent(SoundEvent.SESwitch())
                viewModel.setButtonSound(isChecked)
            }
            binding.soundSettingLayout.shakeToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setShakeButton(isChecked)
                // The shake switch saves before logging, while the other two switches log first.
                appUserLogger.logAndTriggerPurchaseEvent(SoundEvent.VibrateSwitch())
            }
        }

        viewModel.profile.observe(viewLifecycleOwner) {
            // Member and guest layouts follow XLoginHelper at the time of emission, not a field of
            // the profile.
            binding.profileLayout.memberConstraintLayout.isVisible = XLoginHelper.isLogin()
            binding.profileLayout.guestConstraintLayout.isVisible = !XLoginHelper.isLogin()

            Glide.with(requireContext())
                .load(it.headImg)
                .placeholder(R.drawable.ic_group_me)
                .into(binding.profileLayout.memberAvatarsImageView)

            binding.profileLayout.nicknameTextView.text = it.nickname
            binding.profileLayout.mailTextView.text = it.mail

            binding.profileLayout.loginButton.setOnClickListener {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.MEMBER)
                // The login listener is set again on each profile emission. startLogin comes from
                // BaseLoginDialogFragment.
                startLogin(createLoginIntent(requireContext(), this))
            }
        }

        viewModel.isVip.observe(viewLifecycleOwner) {
            // VIP hides the purchase button, shows the information icon and uses the top-student
            // label; non-VIP is the reverse, with the regular label.
            binding.profileLayout.purchaseButton.isVisible = !it
            binding.profileLayout.informationImageView.isVisible = it
            binding.profileLayout.purchaseTextView.text = getText(
                if (it) R.string.version_top_student
                else R.string.version_regular
            )
        }
    }

    private fun showEditChoiceDialog() {
        AlertDialog.Builder(requireContext())
            .setItems(
                arrayOf(
                    requireContext().getString(R.string.change_name_option),
                    requireContext().getString(R.string.change_picture_option)
                )
            ) { dialog, which ->
                when (which) {
                    // Indices follow the items array: 0 is the name option, 1 is the picture
                    // option.
                    0 -> showChangeNickNameDialog()
                    1 -> {
                        // The camera permission gates both the camera and the album choice, since
                        // it is checked before the choice dialog. When it is missing,
                        // requestCameraPermissionLauncher opens the dialog after a grant.
                        if (checkCameraPermission())
                            showChangeAvatarDialog()
                        else
                            requestCameraPermission()
                    }
                }
            }
            .show()
    }

    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun showChangeNickNameDialog() {
        EditNameDialogFragment
            .newInstance()
            .show(parentFragmentManager, "EditNameDialogFragment")
    }

    private fun initOnEditNameSuccessListener() {
        // Listens on parentFragmentManager, the same manager EditNameDialogFragment is shown on,
        // for the "on_edit_success" key. Binding it to viewLifecycleOwner removes it with the
        // view.
        parentFragmentManager.setFragmentResultListener(
            "on_edit_success",
            viewLifecycleOwner
        ) { _, bundle ->
            val dialog =
                parentFragmentManager.findFragmentByTag("EditNameDialogFragment") as? DialogFragment
            // Found by tag, so the tag must match the one used in showChangeNickNameDialog.
            dialog?.dismiss()

            // A missing key gives an empty string. Blank names such as "  " are dropped, but the
            // dialog has already been dismissed.
            val nickName = bundle.getString("nickname", "")
            if (nickName.isNotBlank()) {
                viewModel.changeNickName(nickName)
            }
        }
    }

    private fun showChangeAvatarDialog() {
        AlertDialog.Builder(requireContext())
            .setItems(
                arrayOf(
                    getString(R.string.camera),
                    getString(R.string.album)
                )
            ) { dialog, which ->
                when (which) {
                    0 -> takePhoto()

                    1 -> choosePhotoFromGallery()
                }
            }
            .show()
    }

    /**
     * Created once and reused, so every capture goes to the same file, and captureResult reads the
     * Uri back from this field.
     */
    private var captureUri: Uri? = null

    fun takePhoto() {
        if (captureUri == null) {
            captureUri = getCaptureUri()
        }

        // EXTRA_OUTPUT makes the camera write the full image to captureUri instead of returning a
        // thumbnail, which is why captureResult ignores the returned intent.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            .let { captureResult.launch(it) }
    }

    private fun getCaptureUri(): Uri {
        // Uses the app-specific external pictures directory with a fixed file name, so each
        // capture overwrites the previous image.
        val imageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File(imageDir, "captureImage.jpg")
        // The authority packageName + ".provider" must match a FileProvider whose paths cover this
        // directory, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName.plus(".provider"),
            imageFile
        )
    }

    fun choosePhotoFromGallery() {
        // setDataAndType replaces the data URI set by the constructor with the same URI plus the
        // image MIME type.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply {
            val mimeType = "image/*"
            setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mimeType
            )
        }

        choosePhotoResult.launch(intent)
    }

    /**
     * Initialized during construction like the other launchers, even though it is declared after
     * takePhoto; launch is called only later, from a tap.
     */
    private val captureResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            captureUri?.let { uri ->
                viewModel.changeAvatar(uri)
            }
        }
    }

    private val choosePhotoResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen content Uri in the result intent's data. A cancel or
            // missing data leaves the avatar unchanged.
            it.data?.data?.let { uri ->
                viewModel.changeAvatar(uri)
            }
        }
    }

    /**
     * Open AvatarActivity
     */
    private fun openAvatarSetting() {
        // Logs the frame-entry event, then starts AvatarActivity for a result handled by
        // forwardTeamResult.
        KLog.i(TAG, "openAvatarSetting")
        appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameEntryClick())
        forwardTeamResult.launch(
            Intent(requireContext(), AvatarActivity::class.java)
        )
    }

    private val forwardTeamResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OK from AvatarActivity switches MainActivity to the team page, and
            // GO_TO_GRADE switches it to the grade page. The two checks are independent, any other
            // code does nothing, and the as? cast skips navigation when the host is not
            // MainActivity.
            if (it.resultCode == Activity.RESULT_OK) {
                KLog.i(TAG, "RESULT_OK")
                (requireActivity() as? MainActivity)?.openTeamPage()
            }
            if (it.resultCode == AvatarActivity.GO_TO_GRADE) {
                (requireActivity() as? MainActivity)?.openGradePage()
            }
        }

    private fun sendEmail() {
        // ACTION_SENDTO with a mailto: URI offers only email apps. If none is installed,
        // startActivity throws ActivityNotFoundException, which the catch below only prints.
        try {
            Intent(Intent.ACTION_SENDTO).apply {
                // The address is concatenated as is, while subject and body are percent-encoded
                // with Uri.encode. The body lists version name and code, Build.VERSION.RELEASE,
                // the member PK and Build.MODEL.
                val url = "mailto:" + getString(R.string.contact_email) +
                        "?subject=" + Uri.encode(getString(R.string.service_email)) +
                        "&body=" + Uri.encode(
                    "${getString(R.string.operating_system)}${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE})\n" +
                            "${getString(R.string.app_version_android)}${Build.VERSION.RELEASE}\n \n" +
                            "${getString(R.string.number)}：${XLoginHelper.memberPk} \n " +
                            "手機型號：${Build.MODEL}"
                )
                data = Uri.parse(url)
            }.let {
                startActivity(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed views. endConnection
        // pairs with startConnection in onViewCreated, so each view lifetime opens and closes one
        // connection.
        _binding = null
        purchaseViewModel.endConnection()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after view creation and each return from
        // an activity started here.
        viewModel.sync()
    }
}
