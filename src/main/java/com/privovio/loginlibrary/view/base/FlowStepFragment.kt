/*
 * Step pages read their flow and account from arguments built by flowArguments, then take the
 * background and title colours from the activity's verify-code style. Back handling runs through
 * the activity's iDealBackPressed slot: the page claims it when resumed or shown again and frees
 * it on destroy only if it still holds it. When giveUpMessageResId is set and the page is visible,
 * Back opens a dialog. Its continue button only closes the dialog, and its give-up button shows
 * the login page.
 */
package com.privovio.loginlibrary.view.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AccountFlow
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.util.Tools

/**
 * A page of the sign-up and forgot-password flows after the account page (verify code, password,
 * success). Its flow and account come from the arguments; Back asks before the flow is given up,
 * and giving up goes back to the login page.
 */
abstract class FlowStepFragment : BaseFragment(), IDealBackPressed {
    /**
     * The flow is stored by enum name; requireArguments throws when there are no arguments, and a
     * missing or unknown name makes valueOf throw.
     */
    protected val flow: AccountFlow
        get() = AccountFlow.valueOf(requireArguments().getString(ARG_FLOW).orEmpty())

    protected val account: String
        get() = requireArguments().getString(ARG_ACCOUNT).orEmpty()

    /**
     * The give-up question Back asks, or null when Back goes back as usual.
     */
    @get:StringRes
    protected abstract val giveUpMessageResId: Int?

    /**
     * 手機註冊 / 信箱註冊 / 忘記密碼 title of the flow
     */
    @get:StringRes
    protected val titleResId: Int
        get() = when (flow) {
            AccountFlow.REGISTRY_CELLPHONE -> R.string.loginlibrary_registry_cellphone_title
            AccountFlow.REGISTRY_EMAIL -> R.string.loginlibrary_registry_email_title
            AccountFlow.FORGOT_PASSWORD_CELLPHONE -> R.string.loginlibrary_forgot_password_cellphone_title
            AccountFlow.FORGOT_PASSWORD_EMAIL -> R.string.loginlibrary_forgot_password_email_title
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the activity or its style, the page keeps its layout colours; the title view may
        // be absent from the layout.
        val style = parentActivity?.verifyCodeStyleSetting ?: return
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), style.backgroundColor))
        view.findViewById<TextView?>(R.id.title_textView)
            ?.setTextColor(ContextCompat.getColor(requireContext(), style.titleTextColor))
    }

    protected fun setButtonStyle(button: Button, setting: ButtonStyleSetting) {
        button.background = Tools.getRequestButtonBackground(requireContext(), setting)
        button.setTextColor(Tools.getRequestButtonTextColor(requireContext(), setting))
    }

    /**
     * Hidden pages stay resumed, so the page takes Back again when it is shown again.
     */
    override fun onResume() {
        super.onResume()
        parentActivity?.iDealBackPressed = this
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            parentActivity?.iDealBackPressed = this
        }
    }

    override fun onDestroy() {
        // Identity check, so that a newer page that already took the slot is not cleared.
        if (parentActivity?.iDealBackPressed === this) {
            parentActivity?.iDealBackPressed = null
        }
        super.onDestroy()
    }

    /**
     * True only while the page is visible and has a message, so hidden pages and pages without a
     * give-up question let the activity handle Back.
     */
    override fun dealBackPressedSelf(): Boolean = isVisible && giveUpMessageResId != null

    override fun onBackPressed() {
        // A direct call with no message does nothing.
        val message = giveUpMessageResId ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(if (flow.isRegistry) R.string.loginlibrary_give_up_registry_title else R.string.loginlibrary_give_up_verify_title)
            .setMessage(message)
            .setPositiveButton(
                if (flow.isRegistry) R.string.loginlibrary_dialog_continue_registry else R.string.loginlibrary_dialog_continue_verify,
                null
            )
            .setNegativeButton(R.string.loginlibrary_dialog_give_up) { _, _ ->
                parentActivity?.showFragment(FragmentType.LOGIN)
            }
            .show()
    }

    companion object {
        internal const val ARG_FLOW = "arg:flow_step:flow"
        internal const val ARG_ACCOUNT = "arg:flow_step:account"

        /**
         * Extra pairs are added after the flow and account, so a pair that reuses either key
         * replaces it.
         */
        internal fun flowArguments(flow: AccountFlow, account: String, vararg more: Pair<String, String>): Bundle =
            bundleOf(ARG_FLOW to flow.name, ARG_ACCOUNT to account, *more)
    }
}
