/*
 * Quick-launch entry to the word battle screen: openWordBattle creates a BattleNavigationAction
 * and invokes it at once, so each call logs the battle click and then starts BattleActivity from
 * the given context.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import android.content.Intent
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.battle.BattleActivity

private class BattleNavigationAction(
    private val appUserLogger: AppUserLogger,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Logged before startActivity, so the event is recorded even if the launch itself fails.
        appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.HomeToastMainClick.Battle)
        context.startActivity(Intent(context, BattleActivity::class.java))
    }
}

/** 快速啟動：單字對戰 */
internal fun openWordBattle(context: Context, appUserLogger: AppUserLogger) =
    BattleNavigationAction(appUserLogger, context).invoke()
