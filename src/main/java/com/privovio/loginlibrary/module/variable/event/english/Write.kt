/*
 * Builds the event logged when a phone number or email is entered. The name is chosen by the kind
 * of input and the For parameter by the flow. Email factories exist only for forgot password and
 * registry, while phone number also has a general bind variant. The companion object appears
 * before init in the source, but init still runs on every construction and passes forParam to
 * setParameters.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For

/**
 * 寫入手機號碼或E-mail
 */
class Write private constructor(
    override val name: String,
    forParam: For
) : LoginEvent() {
    companion object {
        private const val EMAIL = "EnterEmail"
        private const val PHONE_NUMBER = "EnterPhoneNumber"

        @JvmStatic
        fun emailForForgotPassword(): Write {
            return Write(
                name = EMAIL,
                forParam = For.ForgotPassword
            )
        }

        @JvmStatic
        fun emailForRegistry(): Write {
            return Write(
                name = EMAIL,
                forParam = For.Registry
            )
        }

        @JvmStatic
        fun phoneNumberForForgotPassword(): Write {
            return Write(
                name = PHONE_NUMBER,
                forParam = For.ForgotPassword
            )
        }

        /**
         * This is the only factory that uses For.GeneralBind, and it has no email counterpart.
         */
        @JvmStatic
        fun phoneNumberForGeneralBind(): Write {
            return Write(
                name = PHONE_NUMBER,
                forParam = For.GeneralBind
            )
        }

        @JvmStatic
        fun phoneNumberForRegistry(): Write {
            return Write(
                name = PHONE_NUMBER,
                forParam = For.Registry
            )
        }
    }

    init {
        setParameters(forParam)
    }
}
