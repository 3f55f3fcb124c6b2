/*
 * Navigates from the grade screen to the toast unit screen.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.privovio.englishwidget.R

class OpenToastUnitAction(
    private val view: ComposeView
) : () -> Unit {
    override fun invoke() {
        view.findNavController().navigate(
            R.id.navigation_toast,
            Bundle().apply {
                // This flag tells the toast destination where the navigation came from.
                putInt("GO_TO_TOAST_UNIT_FROM", 1)
            },
            NavOptions.Builder()
                .setPopUpTo(R.id.navigation_grade, true)
                .build()
        )
    }
}
