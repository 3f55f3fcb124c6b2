/*
 * Callback object that, when invoked, calls showBackDialog(false) on the activity's view model.
 */
package com.privovio.englishwidget.ui.cloze

internal class ClozeTestBackAction(private val activity: ClozeTestActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            viewModel.showBackDialog(false)
        }
    }
}
