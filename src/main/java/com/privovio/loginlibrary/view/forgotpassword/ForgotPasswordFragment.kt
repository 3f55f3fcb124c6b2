package com.privovio.loginlibrary.view.forgotpassword

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.view.base.MessagePageFragment

/**
 * 忘記密碼 (the identity service of this build offers no password reset)
 */
class ForgotPasswordFragment : MessagePageFragment() {
    override val titleResId: Int = R.string.loginlibrary_forgotPassword_title_text
    override val messageResId: Int = R.string.loginlibrary_default_error

    companion object {
        fun newInstance(): Fragment = ForgotPasswordFragment()
    }
}
