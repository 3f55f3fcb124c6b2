/*
 * Shows a group's members in a list and lets the user remove one after a confirmation dialog.
 * onCreate reads the MyGroup extra, inflates the layout, wires the back button and list, and
 * starts observing the view model's teamMember. Only after that does it ask the view model to
 * fetch members for the group, so results that arrive later reach the adapter. A member tap logs
 * two events and opens the dialog. Confirming logs a confirm event and passes the member to
 * deleteClick, while cancelling only logs.
 */
package com.privovio.englishwidget.ui.team.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityTeamMemberManageBinding
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.team.manage.adapter.TeamMemberManageAdapter
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class TeamMemberManageActivity : BaseEnglishActivity() {
    private val TAG: String = "TeamMemberManageActivity"
    private lateinit var binding: ActivityTeamMemberManageBinding
    private val viewModel by inject<TeamMemberManageViewModel>()
    private lateinit var myGroup: MyGroup
    /**
     * The adapter is created on first access, in initView. Its callback receives the member that
     * was tapped.
     */
    private val teamMemberManageAdapter by lazy {
        TeamMemberManageAdapter { member ->
            KLog.i(TAG, "teamMemberManageAdapter click $member")
            // Both banish events are logged on the tap itself, before the user confirms or
            // cancels.
            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberBanish())
            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberBanishClick())
            showDeleteConfirmDialog(member)
        }
    }
    private val appUserLogger: AppUserLogger by inject()
    private fun showDeleteConfirmDialog(member: MyGroup.Member){
        KLog.i(TAG, "showDeleteConfirmDialog")
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.remove_member))
            .setMessage(getString(R.string.confirm_member_remove))
            .setPositiveButton(getString(R.string.confirm_button)) { _, _ ->
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberBanishConfirm())
                viewModel.deleteClick(member)
            }
            .setNegativeButton(getString(R.string.cancel_button)) { _, _ ->
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberBanishCancel())
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra throws at once, so every later step can rely on myGroup being set.
        myGroup = intent.getParcelableExtra(EXTRA_MY_GROUP) ?: throw IllegalArgumentException("missing arg MyGroup")
        binding = ActivityTeamMemberManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserve()
        viewModel.fetchMember(myGroup)
    }

    private fun initView(){
        binding.backImageView.setOnClickListener {
            finish()
        }
        binding.recyclerView.let { rv ->
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = ConcatAdapter(teamMemberManageAdapter)
        }
    }

    private fun initObserve(){
        // Each emitted list replaces the adapter's contents through submitList.
        viewModel.teamMember.observe(this){
            teamMemberManageAdapter.submitList(it)
        }
    }

    companion object{
        val EXTRA_MY_GROUP = "EXTRA_MY_GROUP"
        @JvmStatic
        fun start(context:Context, myGroup:MyGroup){
            val intent = Intent(context, TeamMemberManageActivity::class.java).apply {
                // The group is stored as a parcelable extra under EXTRA_MY_GROUP, the key that
                // onCreate requires when it reads the group back.
                putExtra(EXTRA_MY_GROUP, myGroup)
            }
            context.startActivity(intent)
        }
    }
}
