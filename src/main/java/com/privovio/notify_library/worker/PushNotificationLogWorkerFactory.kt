package com.privovio.notify_library.worker

import android.content.Context
import android.util.Log

/**
 * Stand-in for the maker's push-click statistics (an outside push-log service): the click is
 * written to the debug log instead of being reported.
 */
object PushNotificationLogWorkerFactory {
    private const val TAG = "PushNotificationLog"

    fun enqueueClickedCount(
        context: Context,
        messageId: Long?,
        title: String,
        content: String,
        labels: List<String>
    ) {
        Log.d(TAG, "clicked messageId=$messageId title=$title content=$content labels=$labels")
    }
}
