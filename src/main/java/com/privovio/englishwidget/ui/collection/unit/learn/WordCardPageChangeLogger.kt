/*
 * Logs the direction of a word-card page change by comparing the new page with the last page seen,
 * then stores the new page for the next comparison.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.runtime.MutableIntState

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent

private class WordCardPageChangeLogger(
    private val appUserLogger: AppUserLogger,
    private val previousPage: MutableIntState
) {
    suspend fun invoke(page: Int) {
        // Equal pages log nothing; for example, with previous page 2, a new page 3 logs Back and a
        // new page 1 logs Front.
        when {
            page > previousPage.intValue -> appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastLearnCardSwitch.Back)
            page < previousPage.intValue -> appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastLearnCardSwitch.Front)
        }
        // Stored after logging, even when unchanged, so the next call compares against this page.
        previousPage.intValue = page
    }
}
