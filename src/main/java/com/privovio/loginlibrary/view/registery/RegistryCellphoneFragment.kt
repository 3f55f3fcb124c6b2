package com.privovio.loginlibrary.view.registery

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.view.base.MessagePageFragment

/**
 * 手機註冊 (the identity service of this build offers no sign-up)
 */
class RegistryCellphoneFragment : MessagePageFragment() {
    override val titleResId: Int = R.string.loginlibrary_registry_cellphone_title
    override val messageResId: Int = R.string.loginlibrary_register_failed

    companion object {
        fun newInstance(): Fragment = RegistryCellphoneFragment()
    }
}
