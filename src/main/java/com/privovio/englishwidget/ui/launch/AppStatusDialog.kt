/*
 * Shows the modal dialog that matches an EnglishAppStatus, taking its text from string resources
 * or from the status's own message. Blocking states get a single button, while a suggested update
 * gets two so the user can put it off. The caller supplies the three callbacks, and this
 * composable decides which one each button fires.
 */
package com.privovio.englishwidget.ui.launch

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog

@Composable
fun AppStatusDialogItem(
    appStatus: EnglishAppStatus,
    onCloseAppClick: () -> Unit,
    onLaterClick: () -> Unit,
    onUpdatedClick: () -> Unit
) {
    // Any status not listed below shows no dialog, so the composable emits nothing for it.
    when (appStatus) {
        EnglishAppStatus.UnderReview -> {
            ToastEnglishSingleButtonDialog(
                title = getString(R.string.under_review),
                description = getString(R.string.app_under_review),
                buttonText = getString(R.string.confirm_button),
                buttonEvent = onCloseAppClick,
            )
        }

        is EnglishAppStatus.Maintaining -> {
            ToastEnglishSingleButtonDialog(
                title = getString(R.string.system_maintenance),
                description = appStatus.message,
                buttonText = getString(R.string.be_back_soon),
                buttonEvent = onCloseAppClick,
            )
        }

        is EnglishAppStatus.NeedUpdated -> {
            // A required update sends its only button to onUpdatedClick and gives no way to
            // dismiss and carry on, unlike SuggestUpdated below.
            ToastEnglishSingleButtonDialog(
                title = getString(R.string.system_update_note),
                description = appStatus.message,
                buttonText = getString(R.string.update_now),
                buttonEvent = onUpdatedClick,
            )
        }

        is EnglishAppStatus.SuggestUpdated -> {
            // The left button defers through onLaterClick and the right one updates, with the
            // status message as the body.
            ToastEnglishDialog(
                title = getString(R.string.system_update_note),
                description = appStatus.message,
                leftButtonEvent = onLaterClick,
                rightButtonEvent = onUpdatedClick,
                rightButtonText = getString(R.string.update_now),
                leftButtonText = getString(R.string.later),
            )
        }

        EnglishAppStatus.NoNetwork -> {
            // Passes a null description, so the title alone carries the message.
            ToastEnglishSingleButtonDialog(
                title = getString(R.string.no_net_work),
                description = null,
                buttonText = getString(R.string.close_button),
                buttonEvent = onCloseAppClick,
            )
        }

        EnglishAppStatus.ServiceUnavailable -> {
            // Uses the same title and button text as Maintaining, but there is no message to show
            // here, so no description argument is passed.
            ToastEnglishSingleButtonDialog(
                title = getString(R.string.system_maintenance),
                buttonText = getString(R.string.be_back_soon),
                buttonEvent = onCloseAppClick,
            )
        }

        else -> Unit
    }
}
