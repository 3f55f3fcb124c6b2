package com.privovio.member.application.model.analytics.event.parameter

import com.privovio.analytics.user.model.event.UserEvent

/**
 * The For of UserEvent.Parameter; same key and value as the login library's For.
 */
sealed class For : UserEvent.Parameter {
    override val key: String
        get() = "For"

    /**
     * 一般綁定
     */
    object GeneralBind : For() {
        override val value: String
            get() = "general_bind"
    }
}
