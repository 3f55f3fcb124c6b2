/*
 * Defines the closed set of channel tags for login events. Every object reports the key From and a
 * fixed value such as mobile or email. Because the class is sealed, an exhaustive when over From
 * needs all six objects or an else branch.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class From : UserEvent.Parameter {
    override val key: String
        get() = "From"

    object Mobile : From() {
        override val value: String
            get() = "mobile"
    }

    object Email : From() {
        override val value: String
            get() = "email"
    }

    object Guest : From() {
        override val value: String
            get() = "guest"
    }

    object Facebook : From() {
        override val value: String
            get() = "facebook"
    }

    object GoogleV2 : From() {
        override val value: String
            get() = "googleV2"
    }

    object General : From() {
        override val value: String
            get() = "general"
    }
}
