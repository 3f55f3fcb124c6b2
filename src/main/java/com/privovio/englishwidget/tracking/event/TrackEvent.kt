/*
 * Adds two mutable boolean flags to UserEvent, isMixpanel and isAppier, and both are true on a new
 * event. Subclasses write them through the protected setters, and other code uses setIsMixpanel
 * and setIsAppier.
 */
package com.privovio.englishwidget.tracking.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 建立可以控制想要使用哪些平台紀錄埋點
 */
abstract class TrackEvent : UserEvent() {
    // 是否要打給Mixpanel，預設要
    var isMixpanel: Boolean = true
        protected set

    // 是否要打給Appier，預設要
    var isAppier: Boolean = true
        protected set

    fun setIsMixpanel(isMixPanel: Boolean) {
        isMixpanel = isMixPanel
    }

    fun getIsMixpanel(): Boolean {
        return isMixpanel
    }

    fun setIsAppier(isLogAppier: Boolean) {
        isAppier = isLogAppier
    }

    fun getIsAppier(): Boolean {
        return isAppier
    }
}
