/*
 * Reacts to purchase authority events, where only Success has an effect: it clears the
 * recover-life dialog flag on the fragment's view model.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.ui.purchase.AuthorityEvent

/**
 * 商城Authority事件處理。
 * 收到成功事件的話，會關閉恢復生命的對話框。
 *
 * @property fragment [LearningFragment]
 */
class AuthorityEventHandler(
    private val fragment: LearningFragment
) {
    /**
     * 商城Authority事件處理
     *
     * @param event 當下的event
     */
    fun handle(event: AuthorityEvent) {
        // Any other AuthorityEvent type falls to the empty else branch and changes nothing.
        when (event) {
            is AuthorityEvent.Success -> {
                fragment.viewModel.showRecoverLifeDialog = false
            }
            else -> {}
        }
    }
}
