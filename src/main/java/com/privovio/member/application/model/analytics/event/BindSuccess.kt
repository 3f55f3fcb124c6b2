/*
 * Builds the BindSuccess analytics event; the private constructor allows only factory-made
 * instances, and mobile() tags the event with the Type.Mobile parameter.
 */
package com.privovio.member.application.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.member.application.model.analytics.event.parameter.Type

/**
 * 綁定成功
 * @see UserEvent
 */
class BindSuccess private constructor(type: Type) : UserEvent() {

    override val name: String
        get() = "BindSuccess"

    companion object {

        @JvmStatic
        fun mobile(): BindSuccess {
            return BindSuccess(Type.Mobile)
        }
    }

    init {
        setParameters(type)
    }
}
