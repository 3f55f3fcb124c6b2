/*
 * Builds the event logged when a correct verification code is entered, tagged with both the
 * channel (From) and the flow (For). The four factories cover every pairing of Email or Mobile
 * with ForgotPassword or Registry. The init block passes from, then forParam, to setParameters.
 * Unlike the sibling events, both parameters stay readable as public properties.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

/**
 * 當User輸入正確的驗證碼
 */
class VerifyCodeSuccess private constructor(
    val from: From,
    val forParam: For
) : LoginEvent() {

    init {
        setParameters(from, forParam)
    }

    /**
     * This is computed from a literal on every read rather than stored, so it already returns its
     * value while the init block above is running.
     */
    override val name: String
        get() = "VerifyCodeSuccess"

    companion object {
        @JvmStatic
        fun fromEmailForForgotPassword(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Email,
                forParam = For.ForgotPassword
            )
        }

        @JvmStatic
        fun fromEmailForRegistry(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Email,
                forParam = For.Registry
            )
        }

        @JvmStatic
        fun fromMobileForForgotPassword(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Mobile,
                forParam = For.ForgotPassword
            )
        }

        @JvmStatic
        fun fromMobileForRegistry(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Mobile,
                forParam = For.Registry
            )
        }
    }
}
