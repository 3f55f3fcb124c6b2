package com.privovio.englishwidget

/**
 * 不顯示 NPS dialog 時，
 * 就繼續問之後還要顯示什麼提示訊息。
 */
suspend fun checkDialogProcessAfterNps(activity: MainActivity) {
    // Skipping NPS still advances the flow so later prompts are checked.
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
