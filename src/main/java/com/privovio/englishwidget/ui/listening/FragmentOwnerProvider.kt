/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.privovio.englishwidget.ui.listening

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment : Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
