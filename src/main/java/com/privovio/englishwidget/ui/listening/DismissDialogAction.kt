/*
 * Callable action that closes the listening view model's current dialog when invoked.
 */
package com.privovio.englishwidget.ui.listening

/**
 *
 * 關閉對話框
 * */
internal class DismissDialogAction(
    private val fragment : ListeningFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.dismissDialog()
    }
}
