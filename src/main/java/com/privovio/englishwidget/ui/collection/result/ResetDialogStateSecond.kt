/*
 * Handles the result dialog's second button and does the same as the first-button handler: it
 * resets the dialog state to None and then finishes the activity.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState

/**
 *  對話框：第二個按鈕的行為
 */
class ResetDialogStateSecond(
    private val activity: CollectionQuizAnswerActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setDialogState(CollectionQuizResultDialogState.None)
        activity.finish()
    }
}
