/*
 * Closes the recover-life option by clearing its dialog flag in the view model and then finishing
 * the activity.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi

/**
 *  補血選項：關閉行為
 */
@ExperimentalMaterialApi
class RecoverLifeDismissAction(
    private val activity: CollectionQuizAnswerActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showRecoverLifeDialog = false
        activity.finish()
    }
}
