/*
 * Calls checkDialogProcess on the activity's launch dialog use case, handing control back to it.
 */
package com.privovio.englishwidget

/**
 * 沒有上次結算 dialog 要顯示時，
 * 就繼續問之後還要顯示什麼提示訊息。
 */
suspend fun checkDialogProcessAfterSettlement(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
