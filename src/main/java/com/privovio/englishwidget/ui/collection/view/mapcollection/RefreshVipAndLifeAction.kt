/*
 * Callable that asks the fragment's view models to reload VIP status, then life info.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

internal class RefreshVipAndLifeAction(
    private val fragment: MapCollectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.initIsVip()
        fragment.lifeViewModel.refreshLifeInfo()
    }
}
