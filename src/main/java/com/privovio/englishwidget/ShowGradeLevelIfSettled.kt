/*
 * Shows the grade level dialog when a last settlement state is present; otherwise it goes on to
 * the launch dialog check.
 */
package com.privovio.englishwidget

import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.ui.grade.model.GradeDialogState
import kotlinx.coroutines.launch

/**
 * 有上次結算結果時彈出階級 dialog，
 * 否則繼續問之後還要顯示什麼提示訊息。
 */
suspend fun showGradeLevelIfSettled(activity: MainActivity,
                                    lastSettlementDialog: State<GradeDialogState?>) {
    if (lastSettlementDialog.value != null) {
        activity.viewModel.showGradeLevelDialog()
    } else {
        // The follow-up check runs in a new coroutine on the activity's lifecycle scope, so this
        // function returns without waiting for it.
        activity.lifecycleScope.launch {
            checkDialogProcessAfterSettlement(activity)
        }
    }
}
