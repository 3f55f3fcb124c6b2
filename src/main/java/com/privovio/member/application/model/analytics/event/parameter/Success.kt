/*
 * A boolean-style analytics parameter: both objects share the key Success and differ only in the
 * string value "true" or "false".
 */
package com.privovio.member.application.model.analytics.event.parameter

import com.privovio.analytics.user.model.event.UserEvent

/**
 * The Success of UserEvent.Parameter
 */
sealed class Success : UserEvent.Parameter {

    override val key: String = "Success"

    /**
     * 成功
     */
    object IsTrue : Success() {

        override val value: String
            get() = "true"
    }

    /**
     * 失敗
     */
    object IsFalse : Success() {
        override val value: String
            get() = "false"
    }
}
