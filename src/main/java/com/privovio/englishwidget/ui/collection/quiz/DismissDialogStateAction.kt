/*
 * Action that tells the activity's view model to dismiss its dialog state.
 */
package com.privovio.englishwidget.ui.collection.quiz

class DismissDialogStateAction(
    private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dismissDialogState()
    }
}
