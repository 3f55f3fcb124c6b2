/*
 * Suspends until the activity's shared dialog-display use case finishes its check process.
 */
package com.privovio.englishwidget

class QuestionnaireResultLauncherCheckDialog(
    private val activity: MainActivity
) {
    suspend fun checkDialog() {
        activity.launchDialogDisplayControlFlowUseCase.checkDialogProcess()
    }
}
