/*
 * Feeds each non-null authority event from the purchase view model into the activity's handler.
 */
package com.privovio.englishwidget.ui.collection.word

import kotlinx.coroutines.flow.collectLatest

private suspend fun CollectionWordDescActivity.collectAuthorityEvents() {
    this.purchaseViewModel.authorityEvent.collectLatest {
        this.onAuthorityEvent(it ?: return@collectLatest)
    }
}
