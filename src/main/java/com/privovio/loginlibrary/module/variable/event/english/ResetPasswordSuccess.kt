/*
 * Builds the analytics event logged when a new password is set after a forgotten one. The private
 * constructor forces callers through the two companion factories. Each factory fixes From to Email
 * or Mobile and passes the caller's MemberId and Guid through unchanged. The init block then hands
 * all three parameters to the inherited setParameters during construction.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.From
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId

/**
 * 忘記密碼 - 完成新密碼設定
 */
class ResetPasswordSuccess private constructor(
    from: From,
    memberId: MemberId,
    guid: Guid
) : LoginEvent() {
    /**
     * This is declared above the init block, and Kotlin runs initializers in source order, so the
     * fixed name is assigned before setParameters runs.
     */
    override val name: String = "ResetPasswordSuccess"

    init {
        setParameters(from, memberId, guid)
    }

    companion object {
        @JvmStatic
        fun fromEmailAndAccount(memberId: MemberId, guid: Guid): ResetPasswordSuccess {
            return ResetPasswordSuccess(
                from = From.Email,
                memberId = memberId,
                guid = guid
            )
        }

        @JvmStatic
        fun fromMobileAndAccount(memberId: MemberId, guid: Guid): ResetPasswordSuccess {
            return ResetPasswordSuccess(
                from = From.Mobile,
                memberId = memberId,
                guid = guid
            )
        }
    }
}
