// Stand-in for com.socks.library.KLog (ZhaoKaiQiang/KLog, JitPack only, not served here).
// Only the calls the app makes, KLog.d/i/e(tag, message), handed on to android.util.Log.
package com.socks.library

import android.util.Log

object KLog {

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        Log.d(tag, text(msg))
    }

    @JvmStatic
    fun i(tag: String?, msg: Any?) {
        Log.i(tag, text(msg))
    }

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        Log.e(tag, text(msg))
    }

    // A Throwable is logged with its stack trace, anything else by its toString().
    private fun text(msg: Any?): String =
        if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString()
}
