/*
 * Logs that the user chose to recover lives later, then closes the recover-life dialog.
 */
package com.privovio.englishwidget.ui.collection.word

import com.privovio.englishwidget.tracking.event.LifeEvent

private fun CollectionWordDescActivity.onRecoverLifeLater() {
    appUserLogger.logAndTriggerPurchaseEvent(
        event = LifeEvent.HeartNextTime()
    )
    viewModel.setShowRecoverLifeDialog(false)
}
