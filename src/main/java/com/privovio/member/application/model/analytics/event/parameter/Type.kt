/*
 * Defines the analytics Type parameter, whose key is "Type"; Mobile gives the value "mobile".
 */
package com.privovio.member.application.model.analytics.event.parameter

import com.privovio.analytics.user.model.event.UserEvent

/**
 * The Type of UserEvent.Parameter
 */
sealed class Type : UserEvent.Parameter {

    override val key: String = "Type"

    /**
     * 手機
     */
    object Mobile : Type() {
        override val value: String
            get() = "mobile"
    }
}
