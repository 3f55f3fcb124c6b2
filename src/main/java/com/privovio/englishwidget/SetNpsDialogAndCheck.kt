/*
 * Sets NpsDialog as the use case's next dialog and then calls checkDialogProcess, so the check
 * runs after that step is recorded.
 */
package com.privovio.englishwidget

import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase

/**
 * 將下一個 dialog 設為 NPS 後，繼續問之後還要顯示什麼提示訊息。
 */
suspend fun setNpsDialogAndCheck(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.setNextDialog(LaunchDialogDisplayControlFlowUseCase.ShowDialog.NpsDialog)
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
