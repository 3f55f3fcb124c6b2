/*
 * Callback that asks the fragment's view model to dismiss dialog state.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

class DismissDialogAction(private val fragment: LearningFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.dismissDialogState()
    }
}
