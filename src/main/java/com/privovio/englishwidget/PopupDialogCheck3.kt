/*
 * Delegates to the activity's launch-dialog use case and suspends until it finishes.
 */
package com.privovio.englishwidget

suspend fun checkPopupDialog3(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
