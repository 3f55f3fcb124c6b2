package com.privovio.greenman

import android.util.Log

/**
 * Stand-in for the maker's on-screen debug "hover" log overlay: entries go to the debug log.
 */
object CMoneyLogger {
    private const val TAG = "CMoneyLogger"

    fun log(data: LogData) {
        Log.d(TAG, "[${data.type}] ${data.name}: ${data.content}")
    }
}
