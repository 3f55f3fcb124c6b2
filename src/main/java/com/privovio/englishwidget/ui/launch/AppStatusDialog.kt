package com.privovio.englishwidget.ui.launch

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog

/**
 * Each status maps to one dialog. Statuses not listed fall through to else and show nothing.
 */
@Composable
fun AppStatusDialogItem(
    appStatus: EnglishAppStatus,
    onCloseAppClick: () -> Unit,
    onLaterClick: () -> Unit,
    onUpdatedClick: () -> Unit
) {
    when (appStatus) {
        EnglishAppStatus.UnderReview -> {
            ToastEnglishSingleButtonDialog(
                dialogTitle = getString(R.string.under_review),
                dialogMessage = getString(R.string.app_under_review),
                buttonText = getString(R.string.confirm_button),
                onCloseClick = onCloseAppClick,
            )
        }

        is EnglishAppStatus.Maintaining -> {
            ToastEnglishSingleButtonDialog(
                dialogTitle = getString(R.string.system_maintenance),
                dialogMessage = appStatus.message,
                buttonText = getString(R.string.be_back_soon),
                onCloseClick = onCloseAppClick,
            )
        }

        is EnglishAppStatus.NeedUpdated -> {
            // The only button calls onUpdatedClick, so a required update cannot be put off.
            // SuggestUpdated adds a button that calls onLaterClick.
            ToastEnglishSingleButtonDialog(
                dialogTitle = getString(R.string.system_update_note),
                dialogMessage = appStatus.message,
                buttonText = getString(R.string.update_now),
                onCloseClick = onUpdatedClick,
            )
        }

        is EnglishAppStatus.SuggestUpdated -> {
            ToastEnglishDialog(
                dialogTitle = getString(R.string.system_update_note),
                dialogMessage = appStatus.message,
                onCancelClick = onLaterClick,
                onCloseClick = onUpdatedClick,
                positiveText = getString(R.string.update_now),
                negativeText = getString(R.string.later),
            )
        }

        // Passes no message, so only the title and the close button appear.
        EnglishAppStatus.NoNetwork -> {
            ToastEnglishSingleButtonDialog(
                dialogTitle = getString(R.string.no_net_work),
                dialogMessage = null,
                buttonText = getString(R.string.close_button),
                onCloseClick = onCloseAppClick,
            )
        }

        // Reuses the maintenance title but, unlike Maintaining, has no status message to show.
        EnglishAppStatus.ServiceUnavailable -> {
            ToastEnglishSingleButtonDialog(
                dialogTitle = getString(R.string.system_maintenance),
                buttonText = getString(R.string.be_back_soon),
                onCloseClick = onCloseAppClick,
            )
        }

        else -> Unit
    }
}
