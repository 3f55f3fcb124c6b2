/*
 * A callback that hides the recover life dialog by setting its view model flag to false.
 */
package com.privovio.englishwidget

class DismissRecoverLifeDialog(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setRecoverLifeDialog(false)
    }

}
