/*
 * Forwards each non-null authority event from the fragment's purchase view model to a newly built
 * AuthorityEventHandler.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import kotlinx.coroutines.flow.collectLatest

/**
 * 商城Authority事件收集。
 * 收集[LearningFragment.purchaseViewModel]的事件並傳遞給[AuthorityEventHandler]。
 *
 * @property fragment [LearningFragment]
 */
class AuthorityEventCollector(
    private val fragment: LearningFragment
) {
    /**
     * 收集商城authority事件並交給event handler來處理。
     */
    suspend fun collect() {
        // A null event only exits this lambda call, so later events are still collected.
        fragment.purchaseViewModel.authorityEvent.collectLatest { event ->
            AuthorityEventHandler(fragment).handle(event ?: return@collectLatest)
        }
    }
}
