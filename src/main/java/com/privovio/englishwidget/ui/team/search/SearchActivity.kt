/*
 * Hosts a Compose screen for searching groups, sends its callbacks to SearchViewModel, and turns
 * the view model's state flows into a loading overlay, result dialogs and an error toast. Joining
 * a group may first go through a login dialog, then always opens a join dialog. That dialog's
 * fragment result either logs a cancel event or passes the entered password to the view model. The
 * group info dialog can also start a join. Dialogs report back through fragment result listeners
 * on supportFragmentManager. A new listener on the same key replaces the old one, so only the most
 * recently shown dialog is handled.
 */
package com.privovio.englishwidget.ui.team.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.common.EnglishWidgetToast
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.search.model.SearchScreenState
import com.privovio.englishwidget.view.dialog.GroupInfoDialogFragment
import com.privovio.englishwidget.view.dialog.JoinGroupDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject

/**
 * 搜尋社團頁面
 */
class SearchActivity : BaseEnglishActivity() {

    /**
     * Resolved by Koin through inject(), lazily on first access.
     */
    private val viewModel: SearchViewModel by inject()

    private val appUserLogger: AppUserLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState by viewModel.searchScreenState.collectAsState()

            val isLoading by viewModel.loading.collectAsState()
            val error by viewModel.errorToast.collectAsState()
            val isJoinSuccess by viewModel.joinSuccess.collectAsState()
            val joinError by viewModel.joinError.collectAsState()

            // The effect restarts whenever uiState changes to an unequal value, so a cannot-find
            // event is logged each time the screen enters NoSearchResult. The local copy is needed
            // for the smart cast, because a delegated property cannot be smart-cast.
            LaunchedEffect(uiState) {
                val state = uiState
                if (state is SearchScreenState.NoSearchResult) {
                    appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupCannotFind())
                }
            }

            // Adding from the result list logs the explore-search join event and passes false as
            // isFromTeamDetail. Clicking a group opens its info dialog instead.
            SearchScreen(
                searchScreenState = uiState,
                onCancelClick = {
                    finish()
                }, onSearchClick = { museId ->
                    viewModel.searchTeam(museId)
                }, onAddClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoin.ExploreSearch)
                    joinGroup(it, false)
                }, onGroupClick = { myGroup ->
                    appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupClickGroup())
                    showGroupInfoDialog(myGroup)
                }, loadMore = {
                    viewModel.loadMore()
                }, onClearClick = {
                    viewModel.clearSearch()
                }
            )

            if (isLoading) {
                ToastEnglishLoading()
            }
            // The dialog stays on screen while joinSuccess emits true. Its button writes
            // showJoinSuccess on the view model.
            if (isJoinSuccess) {
                ToastEnglishSingleButtonDialog(
                    getString(R.string.team_join_success),
                    buttonText = getString(R.string.confirm),
                    buttonEvent = {
                        viewModel.showJoinSuccess = false
                    }
                )
            }
            // joinError carries string resource ids for the title and message, which are resolved
            // here with getString.
            joinError?.let {
                ToastEnglishSingleButtonDialog(
                    title = getString(it.title),
                    description = getString(it.message),
                    buttonText = getString(R.string.confirm),
                    buttonEvent = { viewModel.showJoinError = null }
                )
            }
            // The toast's visibility follows the errorToast flow directly.
            EnglishWidgetToast(isVisible = error, text = getString(R.string.error_try_again))
        }
    }

    /**
     * The join step is wrapped in a lambda so it can run at once when logged in, or later from the
     * login result callback. isFromTeamDetail only chooses which analytics event variant is
     * logged.
     */
    private fun joinGroup(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        // 加入的行為，如果還沒登入就要先走登入流程
        val joinGroupAction = {
            showJoinDialog(myGroup, isFromTeamDetail)
        }
        if (XLoginHelper.isLogin()) {
            joinGroupAction()
        } else {
            showLoginDialog {
                joinGroupAction()
            }
        }
    }

    private fun showGroupInfoDialog(myGroup: MyGroup) {
        GroupInfoDialogFragment.newInstance(myGroup)
            .show(supportFragmentManager, "GroupInfoDialogFragment")
        // Any result on "REQUEST_KEY" counts as a join request, and the bundle is ignored.
        // showJoinDialog later registers on the same key, which replaces this listener.
        supportFragmentManager.setFragmentResultListener("REQUEST_KEY", this) { _, _ ->
            appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoin.DetailSearch)
            joinGroup(myGroup, true)
        }
    }

    private fun showJoinDialog(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        JoinGroupDialogFragment.newInstance(myGroup, isFromInvitation = false)
            .show(supportFragmentManager, "JoinGroupDialogFragment")
        // The bundle reports a cancel flag and, on confirm, the password typed into the dialog.
        supportFragmentManager.setFragmentResultListener("REQUEST_KEY", this) { _, result ->
            val isCancel = result.getBoolean("RESULT_EXTRA_IS_CANCEL")
            if (isCancel) {
                logJoinDialogCancel(myGroup = myGroup, isFromTeamDetail = isFromTeamDetail)
            } else {
                // When no password is in the bundle, it falls back to an empty string, as with a
                // group joined without a code.
                val pwd = result.getString("RESULT_EXTRA_KEY_PWD", "")
                viewModel.joinClick(myGroup, pwd)
                logJoinDialogConfirm(myGroup = myGroup, isFromTeamDetail = isFromTeamDetail)
            }
        }
    }

    private fun logJoinDialogCancel(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        // Picks one of four events from two choices: whether the group is public and where the
        // join started. For example, a private group joined from the info dialog logs
        // GroupJoinWithcodeCancel.DetailSearch.
        if (myGroup.isPublic) {
            if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinOpenCancel.DetailSearch)
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinOpenCancel.ExploreSearch)
            }
        } else {
            if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinWithcodeCancel.DetailSearch)
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinWithcodeCancel.ExploreSearch)
            }
        }
    }

    private fun logJoinDialogConfirm(myGroup: MyGroup, isFromTeamDetail: Boolean) {
        // Uses the same four-way choice as the cancel logging. It runs only after joinClick has
        // been called.
        if (myGroup.isPublic) {
            if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinOpenConfirm.DetailSearch)
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinOpenConfirm.ExploreSearch)
            }
        } else {
            if (isFromTeamDetail) {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinWithcodeConfirm.DetailSearch)
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(event = GroupEvent.GroupJoinWithcodeConfirm.ExploreSearch)
            }
        }
    }

    private fun showLoginDialog(onLoginSuccess: () -> Unit) {
        // The listener is registered before the dialog is shown, on the lowercase "request_key",
        // which is separate from "REQUEST_KEY". Any result on it counts as a successful login, and
        // uploadToastProgress runs before the join continues.
        supportFragmentManager.setFragmentResultListener(
            "request_key",
            this
        ) { _, _ ->
            uploadToastProgress()
            onLoginSuccess.invoke()
        }
        LoginDialogFragment.newInstance(
            title = getString(R.string.login_team),
            message = getString(R.string.learn_words_with_teammates_support_each_other)
        ).show(supportFragmentManager, "LoginDialogFragment")
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; the screen needs no arguments to start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }
}
