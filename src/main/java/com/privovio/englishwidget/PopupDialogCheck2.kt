/*
 * Runs the same launch-dialog check, so call it only from a coroutine.
 */
package com.privovio.englishwidget

suspend fun checkPopupDialog2(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
