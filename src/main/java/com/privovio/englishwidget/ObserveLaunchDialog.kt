/*
 * Reads the current launch dialog step from a Compose State and does the matching action: it
 * starts the shield activity, refreshes grades, flags NPS, sets up a custom popup or checks the
 * grade tutorial. When a step has nothing to show, it launches a coroutine on the activity's
 * lifecycle scope that calls checkDialogProcess again, so the use case can pick the next step. Any
 * step without a branch of its own goes to that default check.
 */
package com.privovio.englishwidget

import android.content.Intent
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.shield.UseShieldActivity
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch

/**
 * 依目前的 dialog 進度決定要顯示什麼。
 */
suspend fun observeLaunchDialog(
    activity: MainActivity,
    isShowLaunchDialog: State<LaunchDialogDisplayControlFlowUseCase.ShowDialog>,
    showUseShield: State<Boolean>,
) {
    KLog.d("Robin", "current dialog progress is: ${isShowLaunchDialog.value.name}")
    when (isShowLaunchDialog.value) {
        LaunchDialogDisplayControlFlowUseCase.ShowDialog.YesterdayUseShield -> {
            // 昨日使用護盾紀錄彈出
            if (showUseShield.value) {
                // This path only starts UseShieldActivity and does not call the dialog check
                // itself.
                Intent(activity, UseShieldActivity::class.java)
                    .let { activity.startActivity(it) }
            } else {
                activity.lifecycleScope.launch {
                    checkDialogProcessAfterShield(activity)
                }
            }
        }

        // The grade refresh gets RefreshGradeAndPoints as its callback, which reloads the grade
        // and point list.
        LaunchDialogDisplayControlFlowUseCase.ShowDialog.LastSettlement -> {
            // 上次結算資訊
            activity.gradeViewModel.refreshUserGrade(
                RefreshGradeAndPoints(activity)
            )
        }

        LaunchDialogDisplayControlFlowUseCase.ShowDialog.NpsDialog -> {
            // NPS 提示
            val needShowNps =
                activity.userUseCase.isShowNPS() && XLoginHelper.isLogin() && !XLoginHelper.isGuest()
            // NPS is set for in-app display only when the use case allows it, the user is logged
            // in and the user is not a guest. In every other case the check moves on.
            if (needShowNps) {
                activity.viewModel.setShowNps(ShowNps.InApp)
            } else {
                activity.lifecycleScope.launch {
                    checkDialogProcessAfterNps(activity)
                }
            }
        }

        LaunchDialogDisplayControlFlowUseCase.ShowDialog.PopupDialog -> {
            // 自訂活動提示訊息
            activity.viewModel.initCustomPopup()
        }

        LaunchDialogDisplayControlFlowUseCase.ShowDialog.GradeDialog -> {
            // 階級教學提示
            if (activity.userUseCase.isOpenOnBoarding().not()) {
                activity.userUseCase.disableNewGradeSettlement()
                activity.viewModel.checkIsShowGradeTutorial()
            }
        }

        else -> {
            activity.lifecycleScope.launch {
                checkDialogProcessDefault(activity)
            }
        }
    }
}
