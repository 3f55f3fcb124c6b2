/*
 * When invoked, hides the network error dialog through the activity's view model.
 */
package com.privovio.englishwidget.ui.cloze

class ClozeTestNetworkErrorDismissAction(
    private val activity: ClozeTestActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showNetworkErrorDialog(false)
    }
}
