/*
 * Builds the shared account page and leaves the flow and the send call to subclasses. The Next
 * button is enabled while the field holds non-blank text. A click trims the text, checks it as a
 * cellphone or e-mail according to flow, shows or hides the error text and calls requestVerifyCode
 * only when the account is valid. Subclasses hand the resulting LiveData to observeRequest, which
 * opens VerifyCodeFragment for the account on success and shows the library dialog on failure.
 * setTexts and setStyle fill in wording and colours and, like accountEditText, need the view to
 * exist.
 */
package com.privovio.loginlibrary.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.toFlowEventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.verifycode.VerifyCodeFragment

/**
 * First page of the sign-up and forgot-password flows: the account (cellphone or e-mail) the
 * verify code is sent to. Once it is sent, the verify code page follows.
 */
abstract class AccountFragment : BaseFragment() {
    /**
     * The flow the entered account goes on with.
     */
    protected abstract val flow: AccountFlow

    /**
     * Sends the verify code to [account]; the result comes back through [observeRequest].
     */
    protected abstract fun requestVerifyCode(account: String)

    /**
     * Looked up from the view on each access, so it works only between onViewCreated and
     * onDestroyView; outside that window, requireView throws.
     */
    private val accountEditText: EditText
        get() = requireView().findViewById(R.id.account_editText)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_loginlibrary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextButton = view.findViewById<Button>(R.id.next_button)
        // The button follows each text change; its state before the first change comes from the
        // layout.
        accountEditText.doAfterTextChanged { nextButton.isEnabled = !it.isNullOrBlank() }
        nextButton.setOnClickListener {
            // Trimmed so that surrounding spaces neither fail validation nor reach
            // requestVerifyCode.
            val account = accountEditText.text.toString().trim()
            val isValid = if (flow.isCellphone) Tools.isCellphone(account) else Tools.isEmail(account)
            // Set on every click, so a valid retry also hides an earlier error.
            view.findViewById<View>(R.id.account_error_textView).isVisible = !isValid
            if (isValid) {
                requestVerifyCode(account)
            }
        }
        view.findViewById<View>(R.id.back_to_login_textView).setOnClickListener {
            // Gives up the flow and shows the login page.
            parentActivity?.showFragment(FragmentType.LOGIN)
        }
    }

    protected fun setTexts(
        @StringRes title: Int,
        @StringRes info: Int,
        @StringRes hint: Int,
        @StringRes error: Int,
        @StringRes button: Int
    ) {
        val view = requireView()
        view.findViewById<TextView>(R.id.title_textView).setText(title)
        view.findViewById<TextView>(R.id.info_textView).setText(info)
        accountEditText.setHint(hint)
        view.findViewById<TextView>(R.id.account_error_textView).setText(error)
        view.findViewById<TextView>(R.id.next_button).setText(button)
    }

    protected fun setStyle(
        @ColorRes background: Int,
        @ColorRes title: Int,
        @ColorRes info: Int,
        @ColorRes editTextText: Int,
        @ColorRes editTextHint: Int,
        button: ButtonStyleSetting
    ) {
        val view = requireView()
        val context = requireContext()
        view.setBackgroundColor(ContextCompat.getColor(context, background))
        view.findViewById<TextView>(R.id.title_textView).setTextColor(ContextCompat.getColor(context, title))
        view.findViewById<TextView>(R.id.info_textView).setTextColor(ContextCompat.getColor(context, info))
        accountEditText.setTextColor(ContextCompat.getColor(context, editTextText))
        accountEditText.setHintTextColor(ContextCompat.getColor(context, editTextHint))
        val nextButton = view.findViewById<Button>(R.id.next_button)
        nextButton.background = Tools.getRequestButtonBackground(context, button)
        nextButton.setTextColor(Tools.getRequestButtonTextColor(context, button))
    }

    /**
     * Goes on to the verify code page once the code is sent, or shows why it was not (an account
     * already registered, or one that is not).
     */
    protected fun observeRequest(result: LiveData<Result<Unit>>) {
        // Tied to the view's lifecycle, so results are delivered only while the view is at least
        // started, and the observer goes away with the view.
        result.observe(viewLifecycleOwner) { sent ->
            sent.onSuccess {
                // The account is read again from the field when the result arrives, not captured
                // at the click.
                val account = accountEditText.text.toString().trim()
                parentActivity?.changeFragment(
                    this,
                    VerifyCodeFragment.newInstance(flow, account),
                    VerifyCodeFragment.TAG
                )
            }.onFailure {
                // The flow picks the cellphone or e-mail form of the error code, and the action
                // tells the dialog whether this was sign-up or forgot-password.
                showCustomDialogOnUi(
                    code = it.toFlowEventCode(flow.isCellphone),
                    apiAction = if (flow.isRegistry) ApiAction.REGISTER else ApiAction.FORGOT_PASSWORD
                )
            }
        }
    }
}
