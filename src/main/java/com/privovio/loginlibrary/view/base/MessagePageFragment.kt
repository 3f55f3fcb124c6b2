package com.privovio.loginlibrary.view.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType

/**
 * A page with a title, a message and a button back to the login page. Used by the pages whose
 * calls the identity service of this build does not offer (sign-up, password reset).
 */
abstract class MessagePageFragment : BaseFragment() {
    @get:StringRes
    protected abstract val titleResId: Int

    @get:StringRes
    protected abstract val messageResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(titleResId) })
            addView(TextView(context).apply { setText(messageResId) })
            addView(Button(context).apply {
                setText(R.string.login_library_back_to_login_page)
                setOnClickListener { parentActivity?.showFragment(FragmentType.LOGIN) }
            })
        }
    }
}
