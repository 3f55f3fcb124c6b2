/*
 * Asks the view model to show the not_unlocked_clear_previous string resource as a toast, and does
 * nothing else.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.R

internal class NotUnlockedToastAction(
    private val fragment: MapCollectionFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.showToast(R.string.not_unlocked_clear_previous)
    }
}
