/*
 * Called when no shield record is shown; runs the same checkDialogProcess call.
 */
package com.privovio.englishwidget

/**
 * 不顯示護盾紀錄時，繼續問之後還要顯示什麼提示訊息。
 */
suspend fun checkDialogProcessAfterShield(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
