/*
 * First page of the e-mail sign-up, mirroring the cellphone page. It sets the texts and registry
 * styles, and a link replaces this page with the cellphone sign-up. AccountFragment calls
 * requestVerifyCode with the typed address. That method logs an event and passes the address to
 * RegistryEmailViewModel, whose result goes to observeRequest.
 */
package com.privovio.loginlibrary.view.registery

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.view.base.AccountFragment
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 信箱註冊: the e-mail to sign up with; it gets the verify code. Links to the cellphone sign-up.
 */
class RegistryEmailFragment : AccountFragment() {
    private val viewModel by viewModel<RegistryEmailViewModel>()

    /**
     * Fixed flow; this page never switches between e-mail and cellphone itself.
     */
    override val flow: AccountFlow = AccountFlow.REGISTRY_EMAIL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTexts(
            title = R.string.loginlibrary_registry_email_title,
            info = R.string.loginlibrary_registry_email_page_info,
            hint = R.string.loginlibrary_account_email_type_hint,
            error = R.string.loginlibrary_account_email_errorInfo_text,
            button = R.string.loginlibrary_email_registryPage_button_text
        )
        // Without a registry style setting, the layout's own colours stay.
        parentActivity?.registerStyleSetting?.let {
            setStyle(it.backgroundColor, it.titleTextColor, it.pageInfoTextColor, it.editTextTextColor, it.editTextHintTextColor, it.registerButtonStyleSetting)
        }
        view.findViewById<TextView>(R.id.other_registry_textView).apply {
            // Made visible here; it is the only way from this page to the cellphone sign-up.
            isVisible = true
            setText(R.string.login_library_cellphone_register)
            setOnClickListener {
                // Replaces this page, so the two sign-up pages swap with each other.
                parentActivity?.changeFragment(this@RegistryEmailFragment, FragmentType.REGISTRY_CELLPHONE)
            }
        }
        observeRequest(viewModel.result)
    }

    override fun requestVerifyCode(account: String) {
        // Logged before the request, so it is recorded even when the request fails.
        LoggerAdapter.logEvent(Write.emailForRegistry())
        viewModel.requestVerifyCode(account)
    }

    companion object {
        fun newInstance(): Fragment = RegistryEmailFragment()
    }
}
