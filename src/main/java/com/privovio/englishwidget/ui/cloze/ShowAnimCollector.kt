/*
 * Shows a GotchaAnimDialogFragment for each non-null value in the view model's showAnim flow, and
 * clears that value once the dialog posts a fragment result.
 */
package com.privovio.englishwidget.ui.cloze

import com.privovio.englishwidget.view.dialog.GotchaAnimDialogFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Show anim collector
 */
class ShowAnimCollector(
    private val activity: ClozeResultActivity
) {
    /**
     * Collect
     *
     */
    suspend fun collect() {
        activity.viewModel.showAnim.collectLatest {
            // A null value means no animation is pending, so it is skipped.
            if (it != null) {
                GotchaAnimDialogFragment.newInstance(it)
                    .show(activity.supportFragmentManager, "GotchaAnimDialogFragment")

                // The listener is tied to the activity's lifecycle. Registering again for the same
                // REQUEST_KEY replaces the earlier listener, so results are not handled twice.
                activity.supportFragmentManager.setFragmentResultListener(
                    GotchaAnimDialogFragment.REQUEST_KEY,
                    activity
                ) { _, _ ->
                    activity.viewModel.resetGotchaAnim()
                }
            }
        }
    }
}
