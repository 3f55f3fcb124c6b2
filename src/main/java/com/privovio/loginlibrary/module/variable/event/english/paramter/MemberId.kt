package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

/**
 * Analytics parameter whose key is always MemberId.
 */
class MemberId(override val value: String) : UserEvent.Parameter {
    override val key: String
        get() = "MemberId"
}
