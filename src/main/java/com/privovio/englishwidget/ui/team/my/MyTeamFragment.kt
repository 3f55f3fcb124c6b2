/*
 * Shows the user's own team as one RecyclerView built from three concatenated adapters (team info,
 * missions, members), with a Compose overlay for the no-team state. The view model is scoped to
 * the parent fragment, and this fragment observes its LiveData on the view lifecycle to fill the
 * adapters, toggle loading and the empty screen, show toasts and open setting menus. Clicks log a
 * group event (except the lottery click) and then call the view model or open a dialog. Dialog
 * outcomes come back through fragment result listeners and go to the view model or start an
 * activity. Data is fetched again on every resume, and the prize check runs as the fetch callback.
 */
package com.privovio.englishwidget.ui.team.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentMyTeamBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.profile.avatar.AvatarActivity
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.ui.team.MyTeamViewModel
import com.privovio.englishwidget.ui.team.TeamFragment
import com.privovio.englishwidget.ui.team.create.CreateTeamActivity
import com.privovio.englishwidget.ui.team.manage.TeamMemberManageActivity
import com.privovio.englishwidget.ui.team.my.adapter.TeamInfoAdapter
import com.privovio.englishwidget.ui.team.my.adapter.TeamMemberAdapter
import com.privovio.englishwidget.ui.team.my.adapter.TeamMissionAdapter
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.my.model.TeamMemberUIModel
import com.privovio.englishwidget.view.dialog.CapsuleDialogFragment
import com.privovio.englishwidget.view.dialog.DissolveGroupDialogFragment
import com.privovio.englishwidget.view.dialog.KnockDialogFragment
import com.privovio.englishwidget.view.dialog.LotteryFrom
import com.privovio.englishwidget.view.dialog.TeamMissionRuleDialogFragment
import com.socks.library.KLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyTeamFragment : Fragment() {
    private var _binding: FragmentMyTeamBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null assertion.
     */
    private val binding get() = _binding!!
    private val TAG = MyTeamFragment::class.java.simpleName

    private val appUserLogger: AppUserLogger by inject()

    /**
     * The callbacks read viewModel only when a row is clicked, so it is resolved after the
     * fragment is attached.
     */
    private val teamInfoAdapter: TeamInfoAdapter by lazy {
        TeamInfoAdapter(
            onSettingClick = {
                KLog.i(TAG, "setting click.")
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupSetting())
                viewModel.onSettingClick(true)
            },
            onInviteClick = {
                KLog.i(TAG, "invite click.")
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupInvite())

                viewModel.generateShareLink(it)
            }
        )
    }
    private val teamMissionAdapter: TeamMissionAdapter by lazy {
        TeamMissionAdapter(
            onQuestionClick = {
                KLog.i(TAG, "TeamMissionAdapter question click:$it")
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMissionRule())
                showMissionQuestionDialog()
            },
            onLotteryClick = {
                KLog.i(TAG, "TeamMissionAdapter lottery click:$it")
                showLotteryMachine()
            }
        )
    }
    private val teamMemberAdapter: TeamMemberAdapter by lazy {
        // Member clicks split three ways: needs help and not yet helped recovers a life, not
        // needing help opens the knock dialog, and needs help but already helped does nothing.
        TeamMemberAdapter(onMemberClick = {
            KLog.i(TAG, "teamMemberAdapter:$it")
            if (it.member.needHelp && !it.member.hasHelp) {
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupHeartFill())
                viewModel.helpMemberRecoverLife(it.member)
            } else if (!it.member.needHelp) {
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberKnock())
                showKnockDialog(it)
            }
        })
    }

    /**
     * Scoped to the parent fragment, so this fragment and its parent share one instance, and its
     * state outlives this fragment's view; requireParentFragment throws if this fragment is not
     * nested.
     */
    internal val viewModel: MyTeamViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Building this list at construction forces all three lazy adapters to be created immediately.
     * The list order fixes the row order, which the scroll offset in initObserve relies on.
     */
    private val adapterList: List<ListAdapter<*, *>> = listOf(
        teamInfoAdapter,
        teamMissionAdapter,
        teamMemberAdapter
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root itself.
        _binding = FragmentMyTeamBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapters are fields and outlive the view, so the RecyclerView is detached from them
        // before the binding is dropped.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to false when the fragment has no arguments or the key is absent.
        val isScrollToHelp = arguments?.getBoolean("EXTRA_IS_SCROLL_TO_HELP") ?: false
        viewModel.setScrollToHelp(isScrollToHelp)
        initView()
        initObserve()
    }

    private fun initView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // A new ConcatAdapter is built for each view, but it wraps the same adapter instances
            // and their current lists.
            adapter = ConcatAdapter(adapterList)
        }

        // 空團隊狀態
        binding.composeView.apply {
            // Ties disposal of the composition to the view tree lifecycle, which matches the
            // fragment's view lifecycle rather than the fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val emptyTeam by viewModel.showEmptyTeamScreen.collectAsState()
                if (emptyTeam) {
                    EmptyTeamScreen(
                        onClick = {
                            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupFindGroup())
                            (parentFragment as? TeamFragment)?.switchPage(1)
                        },
                        appUserLogger = appUserLogger
                    )
                }
            }
        }
    }

    private fun initObserve() {
        viewModel.isScrollToHelp.observe(viewLifecycleOwner) {
            if (it) {
                // Member rows follow all info and mission rows; scroll to the first member needing help.
                val helpIndex = teamMemberAdapter.currentList
                    .indexOfFirst { model -> model.member.needHelp }.coerceAtLeast(0)
                // Example: 1 info row, 2 mission rows and a first needy member at index 3 give
                // position 1 + 2 + 3 = 6. If no member needs help, indexOfFirst returns -1, which
                // is coerced to 0, and the list scrolls to the first member.
                binding.recyclerView.scrollToPosition(
                    teamInfoAdapter.itemCount + teamMissionAdapter.itemCount + helpIndex
                )
            }
        }
        viewModel.knockMessage.observe(viewLifecycleOwner) {
            requireContext().showToast(it)
        }
        viewModel.myTeamMission.observe(viewLifecycleOwner) {
            teamMissionAdapter.submitList(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loading.isVisible = it
        }
        // A null team hides the list and raises the empty-screen flag. The info adapter then keeps
        // its previous row but is not visible.
        viewModel.myTeam.observe(viewLifecycleOwner) {
            // 沒有團隊時顯示空團隊畫面

            binding.recyclerView.isVisible = it != null
            // The team is wrapped in a one-element list because the info adapter shows a single
            // header row.
            viewModel.setShowTeamEmptyScreen(it == null)
            it?.let { group ->
                teamInfoAdapter.submitList(listOf(group))
            }
        }
        viewModel.teamMember.observe(viewLifecycleOwner) {
            teamMemberAdapter.submitList(it)
        }
        // A null value means no menu is pending. true opens the admin menu and false the member
        // menu, and then onSettingClick(false) is sent back as the counterpart of the true passed
        // on the setting click.
        viewModel.showSettingChoice.observe(viewLifecycleOwner) { isAdmin ->
            isAdmin?.let {
                if (it) showAdminEditChoice() else showEditChoice()
                viewModel.onSettingClick(false)
            }
        }
        viewModel.showToast.observe(viewLifecycleOwner) { message ->
            context?.showToast(message)
        }
    }

    private fun showDissolveDialog() {
        KLog.i(TAG, "showDissolveDialog.")
        val dialog = DissolveGroupDialogFragment()
        dialog.show(parentFragmentManager, "DissolveGroupDialogFragment")
        // Registered on parentFragmentManager because the dialog is shown there, and bound to the
        // view lifecycle. Any result under this key triggers the dissolve, whatever the bundle
        // holds.
        parentFragmentManager.setFragmentResultListener(
            DissolveGroupDialogFragment.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.dissolveGroup()
        }
    }

    private fun showEditChoice() {
        KLog.i(TAG, "showEditChoice")
        val array = resources.getStringArray(R.array.edit_team_array)
        AlertDialog.Builder(requireContext())
            .setItems(array) { _, which ->
                KLog.i(TAG, "showEditChoice click:$which")
                // Indexes follow the order of edit_team_array; only item 0 (leave team) is
                // handled, and any other index does nothing.
                when (which) {
                    0 -> {
                        appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamExit())
                        showQuitDialog()
                    }
                }
            }
            .show()
    }

    private fun showQuitDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(getString(R.string.exit_team))
            .setMessage(getString(R.string.team_leave_confirm))
            .setPositiveButton(getString(R.string.confirm_button)) { _, _ ->
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamExitConfirm())
                // Only the positive button acts; cancel just logs the event.
                viewModel.quitGroupClick()
            }
            .setNegativeButton(getString(R.string.cancel_button)) { _, _ ->
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamExitCancel())
            }
            .show()
    }

    private fun showAdminEditChoice() {
        KLog.i(TAG, "showAdminEditChoice")
        val array = resources.getStringArray(R.array.edit_team_admin_array)
        AlertDialog.Builder(requireContext())
            .setItems(array) { _, which ->
                KLog.i(TAG, "showAdminEditChoice click:$which")
                // Indexes follow the order of edit_team_admin_array. Items 0 and 1 need the
                // current team value, and if it is null no screen opens.
                when (which) {
                    0 -> {
                        appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamEdit())
                        viewModel.myTeam.value?.let {
                            CreateTeamActivity.start(requireContext(), it)
                        }
                    }
                    1 -> {
                        appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberBanish())
                        viewModel.myTeam.value?.let {
                            TeamMemberManageActivity.start(requireContext(), it)
                        }
                    }
                    2 -> {
                        appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamDisband())
                        showDissolveDialog()
                    }
                }
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // 取得資料後檢查是否有獎勵
        viewModel.fetchData {
            viewModel.checkPrize()
        }
    }

    /**
     * 任務秘笈
     */
    internal fun showMissionQuestionDialog() {
        // The ktx extension registers on parentFragmentManager with this fragment as lifecycle
        // owner. Registering before the dialog is shown means its result cannot be missed, and a
        // new registration under the same key replaces the earlier one.
        setFragmentResultListener(TeamMissionRuleDialogFragment.REQUEST_KEY_ALL_STYLE) { _, _ ->
            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMissionRuleAllType())
            // 開啟頭像頁面
            val context = requireContext()
            val intent = Intent(context, AvatarActivity::class.java)
            context.startActivity(intent)
        }

        val dialogFragment = TeamMissionRuleDialogFragment()
        dialogFragment.show(parentFragmentManager, "TeamMissionRuleDialogFragment")

    }

    /**
     * 任務獎勵
     */
    internal fun showLotteryMachine() {
        // When the view model has no ticket, no dialog is shown and no listener is set.
        viewModel.getLotteryTicket()?.let {  ticket ->
            val capsuleDialogFragment = CapsuleDialogFragment.newInstance(ticket, LotteryFrom.Team)
            capsuleDialogFragment.show(
                parentFragmentManager,
                "CapsuleDialogFragment"
            )

            // 抽獎結果回傳後開啟客製頭像
            setFragmentResultListener("REQUEST_KEY") { _, bundle ->
                bundle.getParcelable<AvatarFrame>("item")
                    ?.let { result ->
                        KLog.i(TAG, "result:$result")
                        // Nothing opens if the result bundle lacks an AvatarFrame under "item".
                        openCustomAvatar(result)
                    }
            }
        }
    }

    /**
     * Passes LotteryFrom.Team so the avatar screen receives the source it was opened from.
     */
    private fun openCustomAvatar(avatarFrame: AvatarFrame) {
        KLog.i(TAG, "openCustomAvatar:$avatarFrame")
        // 傳入開啟來源
        AvatarActivity.start(
            context = requireContext(),
            avatarFrame = avatarFrame,
            from = LotteryFrom.Team
        )
    }

    internal fun showKnockDialog(teamMemberUIModel: TeamMemberUIModel) {
        val dialog = KnockDialogFragment.newInstance(teamMemberUIModel.member)
        dialog.show(parentFragmentManager, KnockDialogFragment::class.java.simpleName)
        // The member and message read from the bundle may be null and are passed on unchanged.
        // Each knock re-registers the listener under the same key, which replaces the previous
        // one.
        parentFragmentManager.setFragmentResultListener(
            KnockDialogFragment.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            val member = bundle.getParcelable<MyGroup.Member>(KnockDialogFragment.ARGS_MEMBER)
            val message = bundle.getString(KnockDialogFragment.ARGS_MESSAGE)
            viewModel.knockMember(member, message)
        }
    }

}
