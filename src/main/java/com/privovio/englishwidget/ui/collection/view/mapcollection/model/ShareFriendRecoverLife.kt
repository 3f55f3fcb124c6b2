/*
 * Guards a share-based recovery behind a canShare flag. When the flag is set, recover logs an
 * invite-click event marked Can and then runs doRecover. Otherwise it logs one marked Finished and
 * does nothing more. Subclasses supply both the action and the logging.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import kotlinx.coroutines.flow.MutableStateFlow

abstract class ShareFriendRecoverLife constructor(private val from: LifeEvent.HeartInviteClick.HeartInviteClickFrom) : RecoverLife {

    /**
     * Starts true, so recover proceeds until setCanShare(false) is called.
     */
    private val _canShare = MutableStateFlow(true)

    val canShare: MutableStateFlow<Boolean>
        get() = _canShare

    override fun recover() {
        if (canShare.value) {
            logEvent(
                LifeEvent.HeartInviteClick(
                    `is` = LifeEvent.HeartInviteClick.HeartInviteClickIs.Can,
                    from = from
                )
            )
            // Runs only after the event is logged.
            doRecover()
        } else {
            logEvent(
                LifeEvent.HeartInviteClick(
                    `is` = LifeEvent.HeartInviteClick.HeartInviteClickIs.Finished,
                    from = from
                )
            )
        }
    }

    fun setCanShare(canShare: Boolean) {
        _canShare.value = canShare
    }

    abstract fun doRecover()
    abstract fun logEvent(trackEvent: TrackEvent)
}
