/*
 * Wraps one fragment as a no-argument function that always returns that same instance.
 */
package com.privovio.englishwidget.ui.profile

import androidx.fragment.app.Fragment

// 用來傳給 viewModel
internal class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
