/*
 * Shows the account a code was sent to, takes the code, and asks a VerifyCodeViewModel chosen by
 * the flow's qualifier to check it. A resend link stays disabled while resendWaitingSeconds is
 * above zero. A passed check logs an event for the flow and replaces this page with
 * PasswordFragment, carrying the code the view model returns. A failed check or resend opens a
 * dialog built from the error. In cellphone flows, the code field is filled from the parent
 * activity's smsViewModel one-time code.
 */
package com.privovio.loginlibrary.view.verifycode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.toFlowEventCode
import com.privovio.loginlibrary.module.variable.event.english.Verify
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.view.base.FlowStepFragment
import com.privovio.loginlibrary.view.password.PasswordFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 驗證碼頁: the code sent to the account is entered and checked; a new one can be asked for once
 * the waiting time is over. A cellphone's code is filled in when the SMS is shared with the app.
 */
internal class VerifyCodeFragment : FlowStepFragment() {
    /**
     * Resolved on first use, once the arguments give the flow's qualifier.
     */
    private val viewModel by lazy { getViewModel<VerifyCodeViewModel>(qualifier = flow.qualifier) }

    /**
     * Sign-up flows get their own message; both reset flows share the verify message.
     */
    override val giveUpMessageResId: Int
        get() = if (flow.isRegistry) R.string.loginlibrary_give_up_registry_verify_message else R.string.loginlibrary_give_up_verify_message

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_verify_code_loginlibrary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val style = parentActivity?.verifyCodeStyleSetting
        val codeEditText = view.findViewById<EditText>(R.id.verify_code_editText)
        val nextButton = view.findViewById<Button>(R.id.next_button)
        val resendTextView = view.findViewById<TextView>(R.id.resend_textView)
        view.findViewById<TextView>(R.id.title_textView).setText(titleResId)
        // The info text, like the hint below, depends only on isCellphone.
        view.findViewById<TextView>(R.id.info_textView)
            .setText(if (flow.isCellphone) R.string.loginlibrary_verify_cellphone_text else R.string.loginlibrary_verify_email_text)
        view.findViewById<TextView>(R.id.account_textView).apply {
            // The account is shown exactly as passed in the arguments.
            text = account
            style?.let { setTextColor(ContextCompat.getColor(context, it.cellphoneTextColor)) }
        }
        codeEditText.setHint(
            if (flow.isCellphone) R.string.loginlibrary_verify_code_editInfo_textView else R.string.loginlibrary_verify_code_edit_hint_email
        )
        // The same button label is used in all four flows.
        nextButton.setText(R.string.loginlibrary_registry_next_step_button_text)
        style?.let { setButtonStyle(nextButton, it.requestButtonStyleSetting) }
        // Enabled by any non-blank text; a field of only spaces keeps the button disabled.
        codeEditText.doAfterTextChanged { nextButton.isEnabled = !it.isNullOrBlank() }
        nextButton.setOnClickListener {
            LoggerAdapter.logEvent(
                when (flow) {
                    AccountFlow.REGISTRY_CELLPHONE -> Verify.forMobileRegistry()
                    AccountFlow.REGISTRY_EMAIL -> Verify.forEmailRegistry()
                    AccountFlow.FORGOT_PASSWORD_CELLPHONE -> Verify.forMobileForgotPassword()
                    AccountFlow.FORGOT_PASSWORD_EMAIL -> Verify.forEmailForgotPassword()
                }
            )
            // Trimmed before sending, so " 1234 " is verified as "1234".
            viewModel.verify(account, codeEditText.text.toString().trim())
        }
        // No wait check here; the link is kept disabled by the resendWaitingSeconds observer
        // below.
        resendTextView.setOnClickListener { viewModel.resend(account) }

        // Only exactly 0 enables the link. For example, 30 disables it and formats the waiting
        // text with 30, while 0 shows the resend text.
        viewModel.resendWaitingSeconds.observe(viewLifecycleOwner) { seconds ->
            val canSend = seconds == 0
            resendTextView.isEnabled = canSend
            resendTextView.text = if (canSend) {
                getString(R.string.loginlibrary_reSend_verifyCode_text)
            } else {
                getString(R.string.loginlibrary_reSend_waitingTime_text, seconds)
            }
            style?.let {
                // Colour resources are chosen by the same canSend flag and applied only when a
                // style is set.
                val color = if (canSend) it.resendButtonEnableTextColor else it.resendButtonUnableTextColor
                resendTextView.setTextColor(ContextCompat.getColor(resendTextView.context, color))
            }
        }
        // Only failures are handled; a successful resend changes nothing on this page.
        viewModel.resendResult.observe(viewLifecycleOwner) { result ->
            result.onFailure { showCustomDialogOnUi(it.toFlowEventCode(flow.isCellphone), ApiAction.VERIFY_CODE) }
        }
        // The success value is the code that PasswordFragment receives as its code argument.
        viewModel.verifyResult.observe(viewLifecycleOwner) { result ->
            result.onSuccess { code ->
                LoggerAdapter.logEvent(
                    when (flow) {
                        AccountFlow.REGISTRY_CELLPHONE -> VerifyCodeSuccess.fromMobileForRegistry()
                        AccountFlow.REGISTRY_EMAIL -> VerifyCodeSuccess.fromEmailForRegistry()
                        AccountFlow.FORGOT_PASSWORD_CELLPHONE -> VerifyCodeSuccess.fromMobileForForgotPassword()
                        AccountFlow.FORGOT_PASSWORD_EMAIL -> VerifyCodeSuccess.fromEmailForForgotPassword()
                    }
                )
                // The PasswordFragment tag is passed along with the new page.
                parentActivity?.changeFragment(this, PasswordFragment.newInstance(flow, account, code), PasswordFragment.TAG)
            }.onFailure {
                showCustomDialogOnUi(it.toFlowEventCode(flow.isCellphone), ApiAction.VERIFY_CODE)
            }
        }
        // SMS codes are used only in cellphone flows. Each emitted value overwrites the field, and
        // setText triggers doAfterTextChanged, so a non-blank code also enables the button.
        if (flow.isCellphone) {
            parentActivity?.smsViewModel?.oneTimeCode?.observe(viewLifecycleOwner) { codeEditText.setText(it) }
        }
    }

    companion object {
        const val TAG = "VerifyCodePage"

        /**
         * Takes only the flow and the account; the code is entered on this page.
         */
        fun newInstance(flow: AccountFlow, account: String): VerifyCodeFragment =
            VerifyCodeFragment().apply { arguments = flowArguments(flow, account) }
    }
}
