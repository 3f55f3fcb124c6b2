/*
 * Clears any pending gotcha animation before asking the view model to show the back dialog.
 */
package com.privovio.englishwidget.ui.cloze

/**
 * Show back dialog action
 */
class ShowBackDialogAction(
    private val activity: ClozeResultActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.resetGotchaAnim()
        activity.viewModel.showBackDialog()
    }
}
