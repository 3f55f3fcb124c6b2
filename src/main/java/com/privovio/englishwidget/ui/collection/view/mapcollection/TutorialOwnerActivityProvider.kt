/*
 * Returns the fragment's host activity on demand. requireActivity throws IllegalStateException if
 * the fragment is detached at call time.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class TutorialOwnerActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
