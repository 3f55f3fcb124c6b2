/*
 * Suspends while the activity's launch-dialog use case runs its check.
 */
package com.privovio.englishwidget

suspend fun checkPopupDialog1(activity: MainActivity) {
    activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
}
