package com.privovio.englishwidget.ui.battle.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.battle.BattleViewModel
import org.koin.androidx.compose.koinViewModel

// Wires the view model's state and actions into the battle item and, when requested,
// the weekly history dialog. Showing the history requires a login.
@Composable
fun BattleScreen(
    viewModel: BattleViewModel = koinViewModel(),
    goToFight: () -> Unit,
    goToLogin: () -> Unit,
    onBack: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val historyDialogState by viewModel.historyDialogState.collectAsState()
    // Read again on every recomposition; the showHistory lambda captures the value from the latest
    // composition to choose between the dialog and the login screen.
    val isLogin = XLoginHelper.isLogin()
    BattleScreenItem(
        state = state,
        isLogin = isLogin,
        goToFight = goToFight,
        goToLogin = goToLogin,
        showHistory = {
            if (isLogin) {
                viewModel.showHistory()
            } else {
                goToLogin()
            }
        },
        onBack = onBack
    )
    // Whether the dialog shows comes from the main state, but its contents come from
    // historyDialogState. It stays open until the view model clears showHistoryDialog.
    if (state.showHistoryDialog) {
        BattleHistoryItem(
            startTime = historyDialogState.startTime,
            endTime = historyDialogState.endTime,
            winStreak = historyDialogState.winStreak,
            correctRate = historyDialogState.correctRate,
            winRate = historyDialogState.winRate,
            isLogin = isLogin,
            canNext = historyDialogState.canNext,
            canPrevious = historyDialogState.canPrevious,
            onPrevious = { viewModel.previousWeek() },
            onNext = { viewModel.nextWeek() },
            onDismiss = { viewModel.historyDialogDismiss() }
        )
    }
}
