package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString

/**
 * Design-time preview only. Being private, nothing outside this file can call it.
 */
@Preview
@Composable
private fun CommonTwoVerticalButtonDialogPreview() {
    // Empty button events keep taps in the preview from doing anything.
    CommonTwoVerticalButtonDialog(
        title = getString(R.string.congratulations_to_winning_score),
        content = getString(
            R.string.congratulations_complete_daily_task_winning_score
        ),
        animResId = R.raw.toast_man_superman_star,
        upButtonText = getString(R.string.go_to_grade_level),
        downButtonText = getString(R.string.i_understand_button),
        showCloseButton = true,
        isLoadingState = false,
        upButtonEvent = { },
        downButtonEvent = { },
    )

}

    @Preview
@Composable
private fun fakeNotificationPermissionRequestDialogPreview() {

    // Both callbacks are empty, so allowing or disallowing in the preview does nothing.
    fakeNotificationPermissionRequestDialog(allowEvent = {
    }, disAllowEvent = {
    })
}

    @Preview
@Composable
private fun appNotInstallDialogPreview() {
    // Empty callbacks keep closing or sharing in the preview inert.
    appNotInstallDialog(onClose = {
    }, goShare = {
    })
}
