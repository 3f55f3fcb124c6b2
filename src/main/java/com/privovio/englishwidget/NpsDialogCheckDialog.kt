/*
 * Suspends until the activity's dialog-display use case finishes its check process.
 */
package com.privovio.englishwidget

class NpsDialogCheckDialog(
    private val activity: MainActivity
) {
    suspend fun checkDialog() {
        activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
    }
}
