/*
 * First page of the cellphone sign-up. It sets the texts and registry styles on the
 * AccountFragment layout and shows a link that replaces this page with the e-mail sign-up.
 * AccountFragment takes the input and calls requestVerifyCode. That method logs an event and
 * passes the number to RegistryCellphoneViewModel, whose result goes to observeRequest.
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
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 手機註冊: the cellphone to sign up with; it gets the verify code. Links to the e-mail sign-up.
 */
class RegistryCellphoneFragment : AccountFragment() {
    private val viewModel by viewModel<RegistryCellphoneViewModel>()

    /**
     * Fixed flow; this page never switches between cellphone and e-mail itself.
     */
    override val flow: AccountFlow = AccountFlow.REGISTRY_CELLPHONE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTexts(
            title = R.string.loginlibrary_registry_cellphone_title,
            info = R.string.loginlibrary_registry_cell_page_info,
            hint = R.string.loginlibrary_account_cellphone_hint,
            error = R.string.loginlibrary_account_cellphone_error_info_text,
            button = R.string.loginlibrary_cellphone_registryPage_button_text
        )
        // Without a registry style setting, the layout's own colours stay.
        parentActivity?.registerStyleSetting?.let {
            setStyle(it.backgroundColor, it.titleTextColor, it.pageInfoTextColor, it.editTextTextColor, it.editTextHintTextColor, it.registerButtonStyleSetting)
        }
        view.findViewById<TextView>(R.id.other_registry_textView).apply {
            // Made visible here; it is the only way from this page to the e-mail sign-up.
            isVisible = true
            setText(R.string.login_library_email_register)
            setOnClickListener {
                // Replaces this page rather than adding to it, so the two sign-up pages swap with
                // each other.
                parentActivity?.changeFragment(this@RegistryCellphoneFragment, FragmentType.REGISTRY_EMAIL)
            }
        }
        observeRequest(viewModel.result)
    }

    override fun requestVerifyCode(account: String) {
        // The event is logged before the request, so it is recorded even when the request fails.
        LoggerAdapter.logEvent(Write.phoneNumberForRegistry())
        viewModel.requestVerifyCode(account)
    }

    companion object {
        fun newInstance(): Fragment = RegistryCellphoneFragment()
    }
}
