/*
 * Fallback for dialog steps with no branch of their own; runs the same checkDialogProcess call.
 */
package com.privovio.englishwidget

/**
 * 其他 dialog 進度的預設操作：繼續問之後還要顯示什麼提示訊息。
 */
suspend fun checkDialogProcessDefault(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
