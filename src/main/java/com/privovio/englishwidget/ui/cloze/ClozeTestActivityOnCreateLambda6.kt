package com.privovio.englishwidget.ui.cloze

class ClozeTestActivityOnCreateLambda6(
    private val activity: ClozeTestActivity
) : () -> Unit {
    override fun invoke() {
        // Only hides the network error dialog; the activity stays open.
        activity.viewModel.showNetworkErrorDialog(false)
    }
}
