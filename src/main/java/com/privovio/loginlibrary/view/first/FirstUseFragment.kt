/*
 * Builds the welcome screen in code, with no layout file: a vertical, centred column holding two
 * buttons, one for login and one for the cellphone sign-up. Each button first tells the login
 * manager's result listener which way the user went, then asks the parent activity to replace this
 * fragment with the chosen page. If parentActivity or any link in the listener chain is null, that
 * step is skipped without error.
 */
package com.privovio.loginlibrary.view.first

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.view.base.BaseFragment

/**
 * 歡迎使用: login or register
 */
class FirstUseFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(Button(context).apply {
                setText(R.string.loginlibrary_login_button_text)
                setOnClickListener {
                    // The listener is told before the page changes, and the two calls are
                    // independent: a null listener still lets the page change happen.
                    parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onHomeGoToLogin()
                    parentActivity?.changeFragment(this@FirstUseFragment, FragmentType.LOGIN)
                }
            })
            addView(Button(context).apply {
                setText(R.string.loginlibrary_goTo_registry_button_text)
                setOnClickListener {
                    parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onHomeGoToRegistry()
                    // Sign-up always starts on the cellphone page; the e-mail sign-up is reached
                    // from there.
                    parentActivity?.changeFragment(this@FirstUseFragment, FragmentType.REGISTRY_CELLPHONE)
                }
            })
        }
    }

    companion object {
        /**
         * Takes no arguments, so nothing has to be restored when the fragment is recreated.
         */
        fun newInstance(): Fragment = FirstUseFragment()
    }
}
