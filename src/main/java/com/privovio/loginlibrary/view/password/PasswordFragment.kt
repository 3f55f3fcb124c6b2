/*
 * Asks for a new password twice and, when both entries match, sends it with the account and the
 * code from the arguments to a PasswordViewModel chosen by the flow's qualifier. On success, a
 * password reset is reported to the forgot-password listener, then the flow-success page is shown
 * with the typed password. On failure, a dialog is built from the error code, the flow and the API
 * action. The page serves both sign-up and reset flows and switches its texts, give-up message and
 * API action on flow.isRegistry.
 */
package com.privovio.loginlibrary.view.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.toFlowEventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.view.base.FlowStepFragment
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 設定密碼頁: the password, typed twice, finishes the sign-up or sets the forgotten password with
 * the code the verify page checked. A new password is reported to OnForgotPasswordResultListener.
 */
internal class PasswordFragment : FlowStepFragment() {
    /**
     * Resolved on first use, once the arguments give the flow's qualifier.
     */
    private val viewModel by lazy { getViewModel<PasswordViewModel>(qualifier = flow.qualifier) }

    /**
     * Sign-up flows get their own message; both reset flows share the verify-page message.
     */
    override val giveUpMessageResId: Int
        get() = if (flow.isRegistry) R.string.loginlibrary_give_up_registry_password_message else R.string.loginlibrary_give_up_verify_message

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_password_loginlibrary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val passwordEditText = view.findViewById<EditText>(R.id.password_editText)
        val againEditText = view.findViewById<EditText>(R.id.password_again_editText)
        val againErrorView = view.findViewById<View>(R.id.password_again_error_textView)
        val nextButton = view.findViewById<Button>(R.id.next_button)
        // titleResId comes from FlowStepFragment.
        view.findViewById<TextView>(R.id.title_textView).setText(titleResId)
        nextButton.setText(if (flow.isRegistry) R.string.loginlibrary_registry_next_step_button_text else R.string.loginlibrary_reset_password)
        // The button takes the verify-code style's request button setting when one is set.
        parentActivity?.verifyCodeStyleSetting?.let { setButtonStyle(nextButton, it.requestButtonStyleSetting) }
        // Enables the button once both fields have any text; whether they match is checked only on
        // click. For example, "abc" and "abd" enable the button, and the click then shows the
        // error.
        val onChanged = { _: Any? ->
            nextButton.isEnabled = passwordEditText.text.isNotEmpty() && againEditText.text.isNotEmpty()
        }
        // The same check runs on both fields, so editing either one re-evaluates the button.
        passwordEditText.doAfterTextChanged(onChanged)
        againEditText.doAfterTextChanged(onChanged)
        nextButton.setOnClickListener {
            val password = passwordEditText.text.toString()
            // An exact comparison with no trimming, so "pass " and "pass" do not match.
            val isSame = password == againEditText.text.toString()
            // The error follows the latest click: it is shown on a mismatch and hidden again once
            // a click finds the entries equal.
            againErrorView.isVisible = !isSame
            if (isSame) {
                // A missing code argument becomes an empty string.
                viewModel.setPassword(account, requireArguments().getString(ARG_CODE).orEmpty(), password)
            }
        }

        // Observed with the view's lifecycle owner, so results stop arriving once the view is
        // destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                // Only reset flows notify the listener, passing the flow's login type, before the
                // success page is shown.
                if (!flow.isRegistry) {
                    parentActivity?.loginModule?.forgotPasswordManager?.onForgotPasswordResultListener
                        ?.onResetPasswordSuccess(flow.loginType)
                }
                // Passes the password field's current text; sign-up flows use it on the success
                // page to log in.
                parentActivity?.showFragment(
                    FlowSuccessFragment.newInstance(flow, account, passwordEditText.text.toString()),
                    FlowSuccessFragment.TAG
                )
            }.onFailure {
                // The error is mapped with toFlowEventCode using the cellphone flag; the action is
                // REGISTER for sign-up and FORGOT_PASSWORD otherwise.
                showCustomDialogOnUi(
                    it.toFlowEventCode(flow.isCellphone),
                    if (flow.isRegistry) ApiAction.REGISTER else ApiAction.FORGOT_PASSWORD
                )
            }
        }
    }

    companion object {
        const val TAG = "PasswordPage"
        /**
         * Key under which newInstance stores the code that the click handler reads back.
         */
        private const val ARG_CODE = "arg:password:code"

        /**
         * [code] is the registration code of a sign-up, or the checked code of a password reset.
         */
        fun newInstance(flow: AccountFlow, account: String, code: String): PasswordFragment =
            PasswordFragment().apply { arguments = flowArguments(flow, account, ARG_CODE to code) }
    }
}
