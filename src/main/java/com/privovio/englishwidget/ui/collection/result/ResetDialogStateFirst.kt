/*
 * Handles the result dialog's first button by resetting the dialog state to None before finishing
 * the activity, so no dialog stays recorded as open.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState

/**
 *  對話框：第一個按鈕的行為
 */
class ResetDialogStateFirst(
    private val activity: CollectionQuizAnswerActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setDialogState(CollectionQuizResultDialogState.None)
        activity.finish()
    }
}
