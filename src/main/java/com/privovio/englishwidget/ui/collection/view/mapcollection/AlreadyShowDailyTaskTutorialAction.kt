/*
 * No-argument callback that marks the daily-task tutorial as already shown in the fragment's view
 * model.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

internal class AlreadyShowDailyTaskTutorialAction(
    private val fragment: MapCollectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setAlreadyShowDailyTaskTutorial()
    }
}
