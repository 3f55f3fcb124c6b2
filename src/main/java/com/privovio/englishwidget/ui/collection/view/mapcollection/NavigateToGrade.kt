/*
 * Navigates to the grade destination with GO_TO_TOAST_UNIT_FROM set to 1, popping the back stack
 * up to and including the toast destination.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.privovio.englishwidget.R

internal suspend fun MapCollectionFragment.navigateToGrade() {
    findNavController().navigate(
        R.id.navigation_grade,
        bundleOf("GO_TO_TOAST_UNIT_FROM" to 1),
        navOptions {
            popUpTo(R.id.navigation_toast) {
                inclusive = true
            }
        }
    )
}
