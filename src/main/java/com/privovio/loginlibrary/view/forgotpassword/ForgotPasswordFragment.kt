/*
 * Lets a user ask for a password-reset code sent to a cellphone or an e-mail, chosen with two
 * tabs. Picking a tab rewrites the mutable flow and refreshes the page texts through setTexts. The
 * inherited AccountFragment calls requestVerifyCode with the typed account. That method logs an
 * event chosen by the current flow and hands the request to ForgotPasswordViewModel. The view
 * model's result is passed to the base class's observeRequest.
 */
package com.privovio.loginlibrary.view.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.view.base.AccountFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 忘記密碼: the registered cellphone or e-mail (one tab each) that gets the verify code.
 */
class ForgotPasswordFragment : AccountFragment() {
    private val viewModel by viewModel<ForgotPasswordViewModel>()

    /**
     * Starts on cellphone to match tab 0, which TabLayout selects on its own when the first tab is
     * added.
     */
    override var flow: AccountFlow = AccountFlow.FORGOT_PASSWORD_CELLPHONE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val style = parentActivity?.forgotPasswordStyleSetting
        // Without a style setting, the layout's own colours stay.
        style?.let {
            setStyle(it.backgroundColor, it.titleColor, it.pageInfoTextColor, it.editTextTextColor, it.editTextHintTextColor, it.nextStepButtonStyleSetting)
        }
        view.findViewById<TabLayout>(R.id.account_tabLayout).apply {
            // Only this page, among the account pages here, makes the tab row visible.
            visibility = View.VISIBLE
            style?.let {
                setSelectedTabIndicatorColor(ContextCompat.getColor(context, it.tabIndicatorColor))
                setTabTextColors(
                    ContextCompat.getColor(context, it.unselectedTabTextColor),
                    ContextCompat.getColor(context, it.selectedTabTextColor)
                )
            }
            // Tab order matters: position 0 is cellphone and 1 is e-mail, and onTabSelected maps
            // positions by that order.
            addTab(newTab().setText(R.string.loginlibrary_cellphone_tabItem_title))
            addTab(newTab().setText(R.string.loginlibrary_email_tabItem_title))
            // The listener is added after both tabs, so the automatic selection of the first tab
            // raises no callback. That is why showFlowTexts is also called directly below.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Any position other than 0 counts as e-mail.
                    flow = if (tab.position == 0) AccountFlow.FORGOT_PASSWORD_CELLPHONE else AccountFlow.FORGOT_PASSWORD_EMAIL
                    showFlowTexts()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
        // Sets the texts for the starting flow, since no tab callback has fired yet.
        showFlowTexts()
        // Success and failure of the request are handled by AccountFragment's observeRequest.
        observeRequest(viewModel.result)
    }

    /**
     * Title and button text are the same for both tabs; info, hint and error text follow
     * isCellphone.
     */
    private fun showFlowTexts() {
        val isCellphone = flow.isCellphone
        setTexts(
            title = R.string.loginlibrary_forgotPassword_title_text,
            info = if (isCellphone) {
                R.string.loginlibrary_account_input_cellphone_info_text
            } else {
                R.string.loginlibrary_account_input_email_info_text
            },
            hint = if (isCellphone) R.string.loginlibrary_account_cellphone_hint else R.string.loginlibrary_account_email_type_hint,
            error = if (isCellphone) {
                R.string.loginlibrary_account_cellphone_error_info_text
            } else {
                R.string.loginlibrary_account_email_errorInfo_text
            },
            button = R.string.loginlibrary_forgotPassword_snedRequest_button_text
        )
    }

    /**
     * Reads flow at the moment of the request, so the account goes to whichever tab is selected
     * then. For example, a number typed on the cellphone tab and sent after switching to e-mail is
     * sent as an e-mail.
     */
    override fun requestVerifyCode(account: String) {
        val isCellphone = flow.isCellphone
        LoggerAdapter.logEvent(if (isCellphone) Write.phoneNumberForForgotPassword() else Write.emailForForgotPassword())
        viewModel.requestVerifyCode(account, isCellphone)
    }

    companion object {
        fun newInstance(): Fragment = ForgotPasswordFragment()
    }
}
