/*
 * Closes the recover-life dialog when an authority event reports success; other events are
 * ignored.
 */
package com.privovio.englishwidget.ui.collection.word

import com.privovio.englishwidget.ui.purchase.AuthorityEvent

fun CollectionWordDescActivity.onAuthorityEvent(event: AuthorityEvent) {
    if (event is AuthorityEvent.Success) {
        this.viewModel.setShowRecoverLifeDialog(false)
    }
}
