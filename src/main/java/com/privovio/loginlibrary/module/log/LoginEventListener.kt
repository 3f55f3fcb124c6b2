/*
 * Receiver of events forwarded by LoggerAdapter, with one method per event type.
 */
package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

interface LoginEventListener {
    fun onLogEvent(event: LoginEvent)

    fun onLogChinese(event: LoginChineseEvent)
}
