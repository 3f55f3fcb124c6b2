package com.privovio.englishwidget.tracking

import com.privovio.englishwidget.tracking.event.TrackEvent

interface AppUserLogger {

    fun recordUserInfo()

    fun updateUserProperty()

    /**
     * onContinue defaults to a no-op, for callers with nothing to resume afterwards.
     */
    fun logAndTriggerPurchaseEvent(event: TrackEvent, onContinue: () -> Unit = {})

}
