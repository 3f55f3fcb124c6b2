/*
 * Quick-launch entry to the note categories: openMyNote creates a NoteCategoryNavigationAction and
 * invokes it at once, so each call logs the note click and then starts NoteCategoryActivity.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import android.content.Intent
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.note.NoteCategoryActivity

private class NoteCategoryNavigationAction(
    private val appUserLogger: AppUserLogger,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Logged before navigation, so the click is tracked even if the activity does not open.
        appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.HomeToastMainClick.Note)
        // The intent sets only the target class, with no extras or flags.
        context.startActivity(Intent(context, NoteCategoryActivity::class.java))
    }
}

/** 快速啟動：我的筆記 */
internal fun openMyNote(context: Context, appUserLogger: AppUserLogger) =
    NoteCategoryNavigationAction(appUserLogger, context).invoke()
