/*
 * Hosts a two-page team screen: a tab strip bound to a ViewPager2 whose pages come from
 * TeamViewPagerAdapter, and a Compose overlay that shows a contribution card, a not-finished toast
 * prompt, a limited VIP activation dialog and a share sheet. onViewCreated reads a group id and a
 * scroll flag from the arguments and hands them to initView. initView builds the pager, the tab
 * titles, the click handlers, the Compose content and the Facebook share dialog. Page selection
 * sets the view model's contribution flag, which the overlay reads to show or hide the card. A
 * non-null group link from the view model opens the share sheet, and onPause closes it.
 */
package com.privovio.englishwidget.ui.team

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentTeamBinding
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.ActivationEvent
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.team.adapter.TeamViewPagerAdapter
import com.privovio.englishwidget.ui.team.rule.TeamRuleActivity
import com.privovio.englishwidget.ui.team.search.SearchActivity
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.utils.BaseFragment
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.ToastNotFinishedView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeamFragment : BaseFragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView
     * so the fragment does not hold the view hierarchy after the view is gone.
     */
    private var _binding: FragmentTeamBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding: FragmentTeamBinding
        get() = _binding!!

    /**
     * Obtained through Koin's viewModel delegate. It supplies the group link, the VIP flag, the
     * contribution data and the page-dependent visibility flag.
     */
    private val viewModel by viewModel<MyTeamViewModel>()

    private val stateControlUseCase: StateControlUseCase by inject()

    /**
     * Its show flag drives ShareContentBottomSheet. It is set true when a group link arrives and
     * false in onPause.
     */
    private val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()

    private val socialShareUseCase: SocialShareUseCase by inject()

    /**
     * Assigned near the end of initView, after setContent. The share lambda reads it only when the
     * user shares, and reading a lateinit before assignment throws.
     */
    private lateinit var facebookShareDialog: ShareDialog

    private lateinit var teamViewPagerAdapter: TeamViewPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so the status bar colour is applied again whenever this
        // view is rebuilt.
        WindowUtil.setStatusBarColor(activity, colorFFDDAF78.toArgb())
        _binding = FragmentTeamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Closes the share sheet when the fragment leaves the foreground. The LaunchedEffect in
        // initView opens it again only when that effect starts with a non-null link.
        shareBottomSheetViewModel.setShowBottomDialog(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key give an empty id, and an empty id keeps the pager on
        // its first page. The scroll flag defaults to false.
        val joinGroupId = arguments?.getString(EXTRA_GROUP_ID).orEmpty()
        val isScrollToHelp = arguments?.getBoolean(EXTRA_IS_SCROLL_TO_HELP) ?: false
        // The not-finished toast counter is incremented only when both the pending-toast check and
        // the login check pass.
        if (userUseCase.hasNotFinishedOneToast() && XLoginHelper.isLogin()) {
            userUseCase.addNotFinishToastCount()
        }
        // Fully qualified because the imported GroupEvent comes from tracking.event, and the two
        // classes share a simple name.
        AnalyticsEventController.logPageViewed(com.privovio.englishwidget.tracking.integration.GroupEvent.Group())
        initView(joinGroupId, isScrollToHelp)
    }

    private fun initView(joinGroupId: String, isScrollToHelp: Boolean) {
        binding.ruleTextView.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupClickRule())
            val intent = requireContext().run {
                Intent(this, TeamRuleActivity::class.java)
            }
            requireContext().startActivity(intent)
        }
        val pager2 = binding.viewPager
        teamViewPagerAdapter = TeamViewPagerAdapter(this, joinGroupId, isScrollToHelp)
        pager2.apply {
            // Swiping is off, so pages change only through tab clicks, the setCurrentItem call
            // below or switchPage.
            isUserInputEnabled = false
            adapter = teamViewPagerAdapter
            // Registered before the jump to page 1 below, so that jump reaches
            // onPageSelectCallback and sets the contribution flag.
            registerOnPageChangeCallback(onPageSelectCallback)
        }
        // Titles are mapped by position; any position other than 0 or 1 leaves the tab without
        // text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.my_team)
                1 -> tab.text = getString(R.string.explore_teams)
            }
        }.attach()
        // When a group id to join is present, the screen opens on the explore page (index 1) with
        // no animation.
        if (joinGroupId.isNotEmpty()) {
            pager2.setCurrentItem(1, false)
        }
        binding.searchImageView.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupSearch())
            val intent = SearchActivity.createIntent(requireContext())
            startActivity(intent)
        }

        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                rememberCoroutineScope()
                val myGroupDynamicLink by viewModel.myGroupDynamicLink.collectAsState()
                // Keyed on the link, so the effect restarts on each new value. A non-null link
                // opens the share sheet, and null leaves it as it is.
                LaunchedEffect(myGroupDynamicLink) {
                    if (myGroupDynamicLink != null) {
                        shareBottomSheetViewModel.setShowBottomDialog(true)
                    }
                }
                // Held only in this composition, so it starts again at false if the view and its
                // composition are recreated.
                val isShowLimitVipActivation = remember {
                    mutableStateOf(false)
                }
                ShowMyContribution()
                ShowToastNotFinishDialog()
                ShowLimitVipRightsDialog(
                    isVip = viewModel.isVip.value ?: false,
                    state = isShowLimitVipActivation.value,
                    onVipActivation = {
                        val now = System.currentTimeMillis() / 1000
                        lifecycleScope.launch {
                            // Runs in the fragment's lifecycleScope, so it outlives a
                            // recomposition but is cancelled with the fragment's lifecycle. A
                            // failed call or a right that is not accepted does nothing. Only an
                            // accepted right triggers the activation and sets the dialog state.
                            vipActivationUseCase.activationLimitVipRight(
                                isAccepted = true,
                                expirationAt = now + (72 * 60 * 60)
                            ).getOrNull()?.let { right ->
                                if (right.isAccepted) {
                                    // The profile is fetched again inside the completion callback,
                                    // so isVip can reflect the activation.
                                    purchaseViewModel.limitVipActivation {
                                        viewModel.fetchProfile()
                                    }
                                    isShowLimitVipActivation.value = true
                                }
                            }
                        }
                    },
                    onConfirmClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.Group)
                        userUseCase.setAlreadyShowLimitVipActivation()
                        userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
                        isShowLimitVipActivation.value = false
                    },
                )
                ShareContentBottomSheet(
                    viewModel = shareBottomSheetViewModel,
                    socialShareUseCase = socialShareUseCase,
                    shareLink = myGroupDynamicLink.orEmpty(),
                    onShareLinkContent = { shareLinkContent ->
                        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                            facebookShareDialog.show(shareLinkContent)
                        } else {
                            facebookShareDialog.show(shareLinkContent, ShareDialog.Mode.NATIVE)
                        }
                    },
                    onSharePhotoContent =  {}
                )
            }
        }
        facebookShareDialog = ShareDialog(this)
        val callbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(
            callbackManager,
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {

                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookException) {
                    // Only errors are logged; success and cancel are ignored.
                    KLog.d("DevTag", "Share post failed, ${error.message}")
                }
            }
        )
    }

    @Composable
    fun ShowToastNotFinishDialog() {
        // All three conditions are checked again on every recomposition, and the prompt appears
        // only while all of them hold.
        if (
            userUseCase.isNeedShowNotFinishToastDialog()
            && !userUseCase.isAlreadyShowNotFinishToastAlert()
            && XLoginHelper.isLogin()
        ) {
            // If no alert is showing, this page claims the alert slot. If another page already
            // holds the slot, the TEAM check returns early, so only one page shows its alert.
            if (stateControlUseCase.isNotShowingAlert()) {
                stateControlUseCase.setShowOnPage(StateControlUseCase.ShowOnPage.TEAM)
            }
            if (!stateControlUseCase.isShowOnCurrentPage(StateControlUseCase.ShowOnPage.TEAM)) {
                return
            }
            ToastNotFinishedView {
                appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.KeepGoingToastClick.Group)
                userUseCase.setAlreadyFinishedOneToast()
                // Pops the team destination inclusively while navigating, so going back does not
                // return to this screen.
                findNavController().navigate(
                    resId = R.id.navigation_toast,
                    args = bundleOf(
                        "GO_TO_TOAST_UNIT_FROM" to 2
                    ),
                    navOptions = NavOptions.Builder().setPopUpTo(R.id.navigation_team, true)
                        .build()
                )
            }
        }
    }

    @Composable
    fun ShowMyContribution() {
        val myContribution = viewModel.myContribution.collectAsState()
        val isShowMyContribution = viewModel.isShowMyContribution.collectAsState()
        // Both states are collected before the early return. When there is no contribution,
        // nothing renders, whatever the page flag says.
        val sharedSentences = myContribution.value ?: return
        if (isShowMyContribution.value) {
            TeamFloatItem(
                contribution = sharedSentences,
                onClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupGoToToast()) {}
                    findNavController().navigate(R.id.action_navigation_team_to_navigation_toast)
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Any use of binding after this throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Animates to the page and passes through onPageSelectCallback the same way tab changes do.
     * ViewPager2 clamps an index outside the adapter's range.
     */
    fun switchPage(pageIndex: Int) {
        binding.viewPager.setCurrentItem(pageIndex, true)
    }

    /**
     * A property initialised when the fragment is constructed, before any lifecycle call, so
     * initView can register it even though it is declared later in the file.
     */
    private val onPageSelectCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Page 0 shows the contribution card and page 1 hides it. Each selection also logs the
            // event for its tab.
            when (position) {
                0 -> {
                    viewModel.setIsShowMyContribution(true)
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupClickTeamMine())
                }
                1 -> {
                    viewModel.setIsShowMyContribution(false)
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupClickTeamExplore())
                }
            }
            super.onPageSelected(position)
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated to pick the group to join and the scroll flag that
         * goes to the adapter.
         */
        const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        const val EXTRA_IS_SCROLL_TO_HELP = "EXTRA_IS_SCROLL_TO_HELP"
    }
}
