/*
 * Builds write analytics events; phoneNumberForGeneralBind names the event EnterPhoneNumber and
 * attaches For.GeneralBind as its only parameter.
 */
package com.privovio.member.application.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.member.application.model.analytics.event.parameter.For

/**
 * The Write UserEvent
 */
class Write private constructor(target: String, forParam: For) : UserEvent() {
    /**
     * Unlike Click, the name is stored once at construction rather than returned by a getter.
     */
    override val name: String = target

    companion object {

        private const val PHONE_NUMBER = "EnterPhoneNumber"

        @JvmStatic
        fun phoneNumberForGeneralBind(): Write {
            return Write(PHONE_NUMBER, For.GeneralBind)
        }
    }

    init {
        setParameters(forParam)
    }
}
