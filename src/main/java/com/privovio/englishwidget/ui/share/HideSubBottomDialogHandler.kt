/*
 * Closes the secondary share sheet by setting the view model's showSubBottomDialog flag to false.
 */
package com.privovio.englishwidget.ui.share

private class HideSubBottomDialogHandler(
    private val viewModel: ShareBottomSheetViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.showSubBottomDialog = false
    }
}
