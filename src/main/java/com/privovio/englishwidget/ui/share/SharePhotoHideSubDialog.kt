/*
 * A callback that closes the sub bottom dialog by clearing the view model's flag.
 */
package com.privovio.englishwidget.ui.share

internal class SharePhotoHideSubDialog(private val viewModel: ShareBottomSheetViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showSubBottomDialog = false
    }
}
