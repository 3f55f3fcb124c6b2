/*
 * Sends the wrong answers back to the screen that started this activity, but only if the user is
 * allowed to quiz. Otherwise it asks the view model to show the recover-life dialog.
 */
package com.privovio.englishwidget.ui.collection.result

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class ResultWrongAnswerAction(
    private val activity: CollectionQuizAnswerActivity
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            if (activity.checkUserCanQuiz()) {
                val returnIntent = Intent().apply {
                    this.putExtra(
                        "EXTRA_RESULT_DATA",
                        activity.viewModel.getWrongAnswer().toTypedArray()
                    )
                }
                // The result is set before finish so the caller gets RESULT_OK with the wrong
                // answer array under EXTRA_RESULT_DATA.
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            } else {
                activity.viewModel.showRecoverLifeDialog = true
            }
        }
    }
}
