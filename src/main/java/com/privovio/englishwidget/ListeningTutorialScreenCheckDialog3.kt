/*
 * Suspends until the activity's shared dialog-display use case finishes its check process.
 */
package com.privovio.englishwidget

class ListeningTutorialScreenCheckDialog3(
    private val activity: MainActivity
) {
    suspend fun checkDialog() {
        activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
    }
}
