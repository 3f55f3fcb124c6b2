/*
 * Passes a clicked collection item to the view model. When onboarding is open, it also passes a
 * callback that resets the tutorial trigger and shows a pending login dialog.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.achievement.CollectionItemModel

internal class MapItemClickAction(
    private val fragment: MapCollectionFragment,
) : (CollectionItemModel) -> Unit {
    override fun invoke(clickItem: CollectionItemModel) {
        if (fragment.viewModel.isOpenOnBoarding()) {
            fragment.viewModel.onMapCollectionClick(clickItem) {
                // 重置
                fragment.viewModel.resetTriggerTutorialScreenStatus()
                if (fragment.viewModel.getShowLoginDialogStatus()) {
                    fragment.showLoginDialog()
                    // The flag is cleared right after showing the dialog, so later callbacks do
                    // not show the login dialog again.
                    fragment.viewModel.setShowLoginDialogStatus(false)
                }
            }
        } else {
            fragment.viewModel.onMapCollectionClick(clickItem) {
            }
        }
    }
}
