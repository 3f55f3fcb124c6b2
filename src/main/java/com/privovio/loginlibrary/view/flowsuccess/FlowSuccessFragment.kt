/*
 * Shows the last page of a sign-up or password-reset flow: an optional style-supplied image, a
 * message chosen by the flow, and one button. In a sign-up flow the button logs the new account
 * straight in with the password kept in the arguments. In other flows it returns to the login
 * page. The flow and account come from FlowStepFragment's arguments, which newInstance fills along
 * with the password, so the page must be built through newInstance.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.view.base.FlowStepFragment
import kotlinx.coroutines.launch

/**
 * 流程完成頁: a new account starts using the app, logged in with its password; after a password
 * reset the login page follows.
 */
internal class FlowSuccessFragment : FlowStepFragment() {
    /**
     * Null here, whereas the password and verify pages return a string resource.
     */
    override val giveUpMessageResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_flow_success_loginlibrary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val style = parentActivity?.verifyCodeStyleSetting
        val nextButton = view.findViewById<Button>(R.id.next_button)
        // A verifySuccessImage of 0 is not a valid resource id, so the layout's own image is kept.
        style?.takeIf { it.verifySuccessImage != 0 }?.let {
            view.findViewById<ImageView>(R.id.success_imageView).setImageResource(it.verifySuccessImage)
        }
        view.findViewById<TextView>(R.id.info_textView).apply {
            setText(
                when (flow) {
                    AccountFlow.REGISTRY_CELLPHONE -> R.string.loginlibrary_registry_success_text
                    AccountFlow.REGISTRY_EMAIL -> R.string.loginlibrary_registry_email_success_text
                    else -> R.string.loginlibrary_reset_password_success_text
                }
            )
            // Applied only when a style is set; otherwise the layout's text colour stays.
            style?.let { setTextColor(ContextCompat.getColor(context, it.verifySuccessInfoTextColor)) }
        }
        style?.let { setButtonStyle(nextButton, it.successAndUseAppButtonStyleSetting) }
        // isRegistry picks what the single button does: log in for sign-up flows, go back to login
        // otherwise.
        if (flow.isRegistry) {
            nextButton.setText(R.string.loginlibrary_start_using_app)
            nextButton.setOnClickListener { startUsingApp() }
        } else {
            nextButton.setText(R.string.login_library_back_to_login_page)
            nextButton.setOnClickListener { parentActivity?.showFragment(FragmentType.LOGIN) }
        }
    }

    private fun startUsingApp() {
        // A missing password argument becomes an empty string, which is passed to the login call
        // as is.
        val password = requireArguments().getString(ARG_PASSWORD).orEmpty()
        // The login type and the module's UI response are set before the login coroutine is
        // launched, so both are in place when the call runs.
        setLoginType(flow.loginType)
        setModuleUiResponse()
        // Runs in the view's lifecycle scope, so the login call is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Cellphone flows use cellphoneLogin; e-mail flows use login.
            if (flow.isCellphone) {
                parentActivity?.loginModule?.cellphoneLogin(account, password)
            } else {
                parentActivity?.loginModule?.login(account, password)
            }
        }
    }

    companion object {
        const val TAG = "FlowSuccessPage"
        private const val ARG_PASSWORD = "arg:flow_success:password"

        /**
         * Stores the password under ARG_PASSWORD next to the flow and account, which is the key
         * startUsingApp reads back.
         */
        fun newInstance(flow: AccountFlow, account: String, password: String): FlowSuccessFragment =
            FlowSuccessFragment().apply { arguments = flowArguments(flow, account, ARG_PASSWORD to password) }
    }
}
