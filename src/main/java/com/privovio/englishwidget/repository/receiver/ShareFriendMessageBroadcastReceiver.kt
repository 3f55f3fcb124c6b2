/*
 * Posts an invite-success notification when the alarm set by ShareFriendBroadcastReceiver fires.
 * It first broadcasts REFRESH_LIFE with SHOW_RECOVER_LIFE set. One Calendar-derived id serves as
 * the notification id, the payload id and the PendingIntent request code. Tapping the notification
 * opens LaunchActivity with the payload when the process lifecycle is only CREATED, and
 * BaseEnglishActivity otherwise; in both cases the existing task is cleared.
 */
package com.privovio.englishwidget.repository.receiver

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.ui.launch.LaunchActivity
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 分享好友獲得生命通知
 * */
class ShareFriendMessageBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * notification
     * */
    private val notificationHelper by inject<NotificationHelper>()

    override fun onReceive(context: Context, intent: Intent) {

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // When the user has turned notifications off, the refresh broadcast is skipped as well.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return
        }

        sendRefreshLifeBroadcast(context)

        // The id is reused as the request code, so two firings with the same hash would share one
        // PendingIntent and update it under FLAG_UPDATE_CURRENT.
        val id: Int = Calendar.getInstance().hashCode()

        val title = context.getString(R.string.invite_success_get_life)
        val content = context.getString(R.string.click_refresh_life)

        val notification: Notification = notificationHelper.getStyle0(
            title,
            content,
            null
        ).setContentIntent(
            getUnJumpPendingIntent(
                context, Payload(id.toLong(), "", "", 0, "", 10001, "", null, null), id
            )
        ).build()

        val notificationManager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later this runtime permission is also needed. The check comes
            // after the refresh broadcast, so the refresh still goes out when the permission is
            // denied.
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        notificationManager.notify(id, notification)
    }

    private fun sendRefreshLifeBroadcast(context: Context) {
        val intent = Intent().putExtra(SHOW_RECOVER_LIFE, true)
        intent.action = "REFRESH_LIFE"
        context.sendBroadcast(intent)
    }

    /**
     * 處理收到邀請生命不跳頁 Pending intent
     */
    private fun getUnJumpPendingIntent(context: Context, payload: Payload, sn: Int): PendingIntent {
        val intent: Intent =
            if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED) {
                LaunchActivity.createIntent(context, payload).putExtra(
                    SHOW_RECOVER_LIFE,
                    true
                )
            } else {
                Intent(context, BaseEnglishActivity::class.java)
            }
        // CLEAR_TASK only takes effect together with NEW_TASK, which is also required to start an
        // activity from a broadcast context.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            sn,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        const val SHOW_RECOVER_LIFE = "SHOW_RECOVER_LIFE"
    }
}
