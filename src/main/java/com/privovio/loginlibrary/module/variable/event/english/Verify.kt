/*
 * Builds the event logged when verification is tapped. The event name depends on the channel,
 * either EmailChecked or PhoneNumberChecked, while the For parameter records whether the flow is
 * registry or forgot password. The four companion factories cover every pairing, and the private
 * constructor allows no other combination.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For

/**
 * 點選 驗證碼驗證
 */
class Verify private constructor(
    override val name: String,
    param: For
) : LoginEvent() {

    init {
        setParameters(param)
    }

    companion object {
        private const val EMAIL_CHECKED = "EmailChecked"
        private const val PHONE_NUMBER_CHECKED = "PhoneNumberChecked"

        fun forMobileRegistry(): Verify {
            return Verify(
                name = PHONE_NUMBER_CHECKED,
                param = For.Registry
            )
        }

        fun forMobileForgotPassword(): Verify {
            return Verify(
                name = PHONE_NUMBER_CHECKED,
                param = For.ForgotPassword
            )
        }

        fun forEmailRegistry(): Verify {
            return Verify(
                name = EMAIL_CHECKED,
                param = For.Registry
            )
        }

        fun forEmailForgotPassword(): Verify {
            return Verify(
                name = EMAIL_CHECKED,
                param = For.ForgotPassword
            )
        }

    }
}
