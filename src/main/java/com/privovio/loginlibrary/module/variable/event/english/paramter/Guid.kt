/*
 * Analytics parameter whose key is always Guid.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

class Guid(override val value: String) : UserEvent.Parameter {
    override val key: String
        get() = "Guid"
}
