/*
 * Starts the test-and-goal flow from the map screen, or asks for login when the user is not logged
 * in.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity
import kotlinx.coroutines.launch

class LaunchTestAndGoalAction(
    private val fragment: MapCollectionFragment
) : () -> Unit {
    override fun invoke() {
        // Runs in the fragment's lifecycleScope, so the work is cancelled if the fragment's
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            if (!XLoginHelper.isLogin()) {
                fragment.showLoginDialog()
            } else {
                val context = fragment.requireContext()
                val state = fragment.viewModel.getTestAndGoalState()
                val intent = UserGoToTestActivity.newIntent(
                    context,
                    state
                )
                fragment.startActivity(intent)
            }
            // Runs after either branch, so the map dialog is cleared whether the user logged in or
            // not.
            fragment.viewModel.setMapDialogState(null)
        }
    }
}
