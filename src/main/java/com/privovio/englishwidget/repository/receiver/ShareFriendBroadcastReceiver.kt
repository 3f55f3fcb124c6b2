/*
 * Grants a life when a share-friend broadcast with extras arrives, logs the invite success, and
 * uses setAlarmClock to schedule ShareFriendMessageBroadcastReceiver `time` minutes later. The
 * receiver unregisters itself on every delivery, so it must first be registered with
 * registerReceiver, and it handles one broadcast per registration.
 */
package com.privovio.englishwidget.repository.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privovio.englishwidget.extension.setAlarmClock
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.usecase.LifeUseCase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 邀請好友廣播器
 * */
class ShareFriendBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Life UseCase
     * */
    private val lifeUseCase by inject<LifeUseCase>()

    private val appUserLogger by inject<AppUserLogger>()

    /**
     * 計時器（分鐘）
     * */
    private val time = 5

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        bundle?.let {
            // addLife runs on a detached IO coroutine, so the logging and alarm below do not wait
            // for it to finish.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                lifeUseCase.addLife(AddLifeReason.ShareFriend)
            }

            appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartInviteSuccessAndroid())

            setAlarmMessage(context)
        }
        // Runs whether or not extras were present.
        context.unregisterReceiver(this)
    }

    /**
     * 計時count down
     * */
    private fun setAlarmMessage(context: Context) {
        var targetCal = Calendar.getInstance().clone() as Calendar

        // For example, at 10:58 adding 5 minutes gives 11:03, because Calendar.add rolls the hour
        // over.
        targetCal.add(Calendar.MINUTE, time)

        context.setAlarmClock(
            targetCal,
            ShareFriendMessageBroadcastReceiver()
        )
    }
}
