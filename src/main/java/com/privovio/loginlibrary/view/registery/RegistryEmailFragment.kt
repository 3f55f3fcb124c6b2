package com.privovio.loginlibrary.view.registery

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.view.base.MessagePageFragment

/**
 * 信箱註冊 (the identity service of this build offers no sign-up)
 */
class RegistryEmailFragment : MessagePageFragment() {
    override val titleResId: Int = R.string.loginlibrary_registry_email_title
    override val messageResId: Int = R.string.loginlibrary_register_failed

    companion object {
        fun newInstance(): Fragment = RegistryEmailFragment()
    }
}
