/*
 * Shows a Compose screen for browsing, sorting, joining and creating groups, and drives the
 * dialogs and analytics events around those actions. ExploreTeamViewModel's LiveData and StateFlow
 * values feed ExploreScreen, and its callbacks go back to the view model or open dialogs. A join
 * passes through a login check, then the join dialog, then a fragment result that calls joinClick;
 * the outcome returns through the joinError and joinSuccess observers. MyTeamViewModel is shared
 * with the parent fragment and decides whether creating a group is allowed. An invitation group id
 * from the arguments is read once and marks later joins as invite-link joins for logging.
 */
package com.privovio.englishwidget.ui.team.explore

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.team.MyTeamViewModel
import com.privovio.englishwidget.ui.team.TeamFragment
import com.privovio.englishwidget.ui.team.TeamInviteDialog
import com.privovio.englishwidget.ui.team.create.CreateTeamActivity
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.view.dialog.GroupInfoDialogFragment
import com.privovio.englishwidget.view.dialog.JoinGroupDialogFragment
import com.privovio.englishwidget.view.dialog.JoinGroupErrorDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreTeamFragment : Fragment() {

    /**
     * Obtained through Koin inject rather than the viewModel delegate, so this instance is not
     * kept in this fragment's ViewModelStore.
     */
    private val viewModel by inject<ExploreTeamViewModel>()

    /**
     * Scoped to the parent fragment, so this page sees the same myTeam state as the parent's other
     * pages, and share links are generated there.
     */
    private val myTeamViewModel: MyTeamViewModel by viewModel(ownerProducer = {
        requireParentFragment()
    })

    private val appUserLogger by inject<AppUserLogger>()

    /**
     * Holds the invitation id taken from the arguments, or an empty string when none was passed;
     * isFromInvite reads it to choose which logging events to send.
     */
    private var joinGroupId: String? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches the created state. Only a RESULT_OK result that carries a
     * MyGroup opens the invite dialog; any other result is ignored.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.extras?.getParcelable<MyGroup>(CREATE_TEAM)?.let { group ->
                    viewModel.setShowInviteDialog(myGroup = group)
                }
            }
        }

    companion object {
        /**
         * Extra key under which the create activity's result intent carries the created MyGroup.
         */
        const val CREATE_TEAM = "CREATE_TEAM"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observers are bound to viewLifecycleOwner, so each recreated view registers a fresh set
        // and the old set is dropped with the old view.
        initObserve()

        val argJoinGroupId = arguments?.getString("EXTRA_GROUP_ID").orEmpty()
        // orEmpty makes this non-null, so the let below runs even when no id was passed.
        joinGroupId = argJoinGroupId

        joinGroupId?.let { groupId ->
            viewModel.fetchGroupFromInvitation(groupId = groupId)
        }

        // Clearing the arguments means a recreated view reads no invitation id and does not repeat
        // the invitation fetch. After that, joinGroupId becomes an empty string, so isFromInvite
        // returns false.
        arguments = null

        viewModel.fetchGroupList()
        viewModel.initFilterList()

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val teamList by viewModel.teamList.observeAsState(emptyList())
                val loading by viewModel.loading.observeAsState(false)
                val currentSort by viewModel.currentSort.collectAsState()
                // A non-null value means the user already belongs to a group; onCreateClick uses
                // it to block creation.
                val myTeam by myTeamViewModel.myTeam.observeAsState()
                val filterList by viewModel.filterList.collectAsState()

                ExploreScreen(
                    teamList = teamList,
                    onAddClick = { myGroup ->
                        joinGroup(myGroup = myGroup, isFromTeamDetail = false)
                        appUserLogger.logAndTriggerPurchaseEvent(
                            GroupEvent.GroupJoin.TeamExplore
                        )
                    },
                    onGroupClick = { myGroup ->
                        appUserLogger.logAndTriggerPurchaseEvent(
                            GroupEvent.GroupClickGroup()
                        )
                        showGroupInfoDialog(myGroup = myGroup)
                    },
                    onFilterClick = { sort ->
                        viewModel.onSortClick(sort)
                    },
                    onCreateClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            GroupEvent.GroupBuildStart()
                        )
                        if (myTeam != null) {
                            // Shown on parentFragmentManager, unlike the join and info dialogs,
                            // which use childFragmentManager.
                            JoinGroupErrorDialogFragment.newInstance(
                                title = getString(R.string.create_team_error),
                                message = getString(R.string.already_have_team_now),
                            ).show(
                                parentFragmentManager,
                                JoinGroupErrorDialogFragment::class.java.simpleName
                            )
                        } else {
                            // Same login gate as joinGroup: a logged-out user sees the login
                            // dialog first, and the create activity launches only after it reports
                            // a result.
                            if (XLoginHelper.isLogin()) {
                                intentLauncher.launch(
                                    CreateTeamActivity.createIntent(
                                        requireContext()
                                    )
                                )
                            } else {
                                showLoginDialog {
                                    intentLauncher.launch(
                                        CreateTeamActivity.createIntent(
                                            requireContext()
                                        )
                                    )
                                }
                            }

                        }
                    },
                    loadMore = {
                        viewModel.loadMore()
                    },
                    currentSort = currentSort,
                    appUserLogger = appUserLogger,
                    filterList = filterList
                )

                // Drawn after ExploreScreen, so the loading indicator appears on top of the list.
                if (loading) ToastEnglishLoading()

                val showInviteDialog by viewModel.showInviteDialog.collectAsState()
                // A null value hides the dialog. Dismissing it sets the state back to null, while
                // inviting keeps it open.
                showInviteDialog?.let { group ->
                    TeamInviteDialog(
                        teamName = group.name,
                        teamAvatar = group.iconImageUrl,
                        onDismissClick = {
                            appUserLogger.logAndTriggerPurchaseEvent(
                                GroupEvent.GroupMemberInviteClose()
                            )
                            viewModel.setShowInviteDialog(null)
                        },
                        onInviteClick = {
                            myTeamViewModel.generateShareLink(group)
                        }
                    )
                }
            }
        }
    }

    private fun initObserve() {
        viewModel.invitationTeam.observe(viewLifecycleOwner) { myGroup ->
            myGroup?.let {
                // Opens the join flow automatically for a group fetched from an invitation. Null
                // emissions are skipped, so the null set just afterwards opens nothing.
                joinGroup(myGroup = it, isFromTeamDetail = false)
                viewModel.setShowInvitationJoinDialog(null)
            }
        }

        viewModel.joinError.observe(viewLifecycleOwner) { joinError ->
            logJoinError()
            // Each emission opens an error dialog with the title and message string resources
            // carried by the error, after the cannot-join event has been logged.
            JoinGroupErrorDialogFragment.newInstance(
                title = getString(joinError.title),
                message = getString(joinError.message),
            ).show(parentFragmentManager, JoinGroupErrorDialogFragment::class.java.simpleName)
        }

        // On success, switches the parent to page 0. If the parent is not a TeamFragment, nothing
        // happens.
        viewModel.joinSuccess.observe(viewLifecycleOwner) { success ->
            if (success) {
                (parentFragment as? TeamFragment)?.switchPage(0)
            }
        }
    }

    /**
     * isFromTeamDetail is used only to choose logging events. The dialog itself gets
     * isFromInvite() instead.
     */
    private fun showJoinDialog(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        val joinDialogFragment = JoinGroupDialogFragment.newInstance(
            myGroup = myGroup,
            isFromInvite()
        )
        joinDialogFragment.show(
            childFragmentManager,
            JoinGroupDialogFragment::class.java.simpleName
        )
        // Uses the same "REQUEST_KEY" on childFragmentManager as showGroupInfoDialog. Registering
        // here replaces the info dialog's listener, so later results reach only the most recently
        // registered handler.
        childFragmentManager.setFragmentResultListener("REQUEST_KEY", viewLifecycleOwner) { _, bundle ->
            val isCancel = bundle.getBoolean("RESULT_EXTRA_IS_CANCEL")
            // A cancel result skips the join request and logs only the cancel event.
            if (isCancel) {
                logJoinDialogCancel(myGroup, isFromTeamDetail)

                return@setFragmentResultListener
            }

            /**
             * 加入社團
             */
            val password = bundle.getString("RESULT_EXTRA_KEY_PWD", "")

            viewModel.joinClick(
                myGroup = myGroup,
                pwd = password,
            )

            // The confirm event is logged after the join request is sent, not after it succeeds.
            logJoinDialogConfirm(myGroup, isFromTeamDetail)
        }
    }

    /**
     * The source of a failed join is only ever invite link or explore; group detail is not
     * distinguished here.
     */
    private fun logJoinError() {
        if (isFromInvite()) {
            appUserLogger.logAndTriggerPurchaseEvent(
                GroupEvent.GroupJoinCannot.InviteLink
            )
        } else {
            appUserLogger.logAndTriggerPurchaseEvent(
                GroupEvent.GroupJoinCannot.TeamExplore
            )
        }
    }

    /**
     * Picks one of six events: public versus password-protected group, crossed with the source.
     * Invite link takes precedence over group detail. For example, a private group opened from the
     * info dialog with no invitation id logs GroupJoinWithcodeCancel.GroupDetail.
     */
    private fun logJoinDialogCancel(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        if (myGroup.isPublic) {
            if (isFromInvite()) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinOpenCancel.InviteLink
                )
            } else if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinOpenCancel.GroupDetail
                )
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinOpenCancel.TeamExplore
                )
            }
        } else {
            if (isFromInvite()) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinWithcodeCancel.InviteLink
                )
            } else if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinWithcodeCancel.GroupDetail
                )
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinWithcodeCancel.TeamExplore
                )
            }
        }
    }

    /**
     * Uses the same six-way choice as logJoinDialogCancel, but for confirm events.
     */
    private fun logJoinDialogConfirm(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        if (myGroup.isPublic) {
            if (isFromInvite()) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinOpenConfirm.InviteLink
                )
            } else if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinOpenConfirm.GroupDetail
                )
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinOpenConfirm.TeamExplore
                )
            }
        } else {
            if (isFromInvite()) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinWithcodeConfirm.InviteLink
                )
            } else if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinWithcodeConfirm.GroupDetail
                )
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(
                    GroupEvent.GroupJoinWithcodeConfirm.TeamExplore
                )
            }
        }
    }

    private fun isFromInvite(): Boolean {
        // True only when an id was passed in the arguments of the current view's creation and it
        // is non-empty.
        return joinGroupId?.isNotEmpty() == true
    }

    private fun showLoginDialog(onLoginSuccess: () -> Unit) {
        // The lowercase "request_key" keeps this apart from the join and info dialogs'
        // "REQUEST_KEY". Any result under this key runs onLoginSuccess, without reading the
        // bundle.
        childFragmentManager.setFragmentResultListener(
            "request_key",
            viewLifecycleOwner
        ) { _, _ ->
            onLoginSuccess()
        }

        // The listener is registered before the dialog is shown, so the dialog's result cannot
        // arrive before there is a handler for it.
        LoginDialogFragment.newInstance(
            title = getString(R.string.login_team),
            message = getString(R.string.learn_words_with_teammates_support_each_other)
        )
            .show(childFragmentManager, LoginDialogFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Entry point for every join path (list add button, invitation, info dialog), so all of them
     * share the login check.
     */
    private fun joinGroup(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        val showDialog: () -> Unit = {
            showJoinDialog(
                myGroup = myGroup,
                isFromTeamDetail = isFromTeamDetail
            )
        }

        if (XLoginHelper.isLogin()) {
            showDialog()
        } else {
            showLoginDialog(onLoginSuccess = showDialog)
        }
    }

    private fun showGroupInfoDialog(myGroup: MyGroup) {
        val dialogFragment = GroupInfoDialogFragment.newInstance(
            myGroup = myGroup,
        )
        dialogFragment.show(
            childFragmentManager,
            GroupInfoDialogFragment::class.java.simpleName
        )
        // Any result from the info dialog starts a join, with isFromTeamDetail set to true. The
        // join dialog then replaces this listener under the same key.
        childFragmentManager.setFragmentResultListener("REQUEST_KEY", viewLifecycleOwner) { _, _ ->
            appUserLogger.logAndTriggerPurchaseEvent(
                GroupEvent.GroupJoin.GroupDetail
            )
            joinGroup(
                myGroup = myGroup,
                isFromTeamDetail = true,
            )
        }
    }
}
