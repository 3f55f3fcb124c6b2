/*
 * Builds click analytics events for the anonymous-visitor cellphone registration flow; each
 * factory supplies a fixed event name and optional parameters, and the private constructor keeps
 * callers on these factories.
 */
package com.privovio.member.application.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.member.application.model.analytics.event.parameter.Success

/**
 * The Click UserEvent
 */
class Click private constructor(private val eventName: String, vararg parameter: Parameter) : UserEvent() {
    override val name: String
        get() = eventName

    companion object {

        /**
         * 匿名注冊手机
         */
        @JvmStatic
        fun anonymousConvertCellphoneRegister(isSuccess: Boolean): Click {
            return Click(
                "REG_VisitorRegister_click",
                when (isSuccess) {
                    true -> Success.IsTrue
                    else -> Success.IsFalse
                },
            )
        }

        /**
         * 匿名注冊发送簡訊
         */
        @JvmStatic
        fun anonymousConvertCellphoneSendSms(): Click {
            return Click("REG_VisitorPhoneNext_click")
        }

        /**
         * 匿名注冊 簡訊認證
         */
        @JvmStatic
        fun anonymousConvertCellphoneVerifySms(): Click {
            return Click("REG_VisitorPhoneCertificate_click")
        }
    }

    init {
        // Converting to a set collapses duplicate parameters; factories that pass no arguments
        // give an empty set.
        setParameters(parameter.toSet())
    }
}
