/*
 * Defines the closed set of flow tags attached to login events. Every object shares the key For
 * and supplies its own lowercase value, for example registry.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class For : UserEvent.Parameter {
    override val key: String
        get() = "For"

    object ForgotPassword : For() {
        override val value: String
            get() = "forgot_password"
    }

    object Registry : For() {
        override val value: String
            get() = "registry"
    }

    object GeneralBind : For() {
        override val value: String
            get() = "general_bind"
    }
}
