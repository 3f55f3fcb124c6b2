/*
 * Handles the dialog's grade-level button. Every call clears the rate-up flag. Only when the
 * button state is GoGradeLevel does it also reset the button to Cancel and navigate to the grade
 * destination.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState

internal class GoGradeLevelAction(
    private val goRateUpAction: MutableState<Boolean>,
    private val mapDialogButtonState: MutableState<MapDialogButtonState>,
    private val composeView: ComposeView,
) : () -> Unit {
    override fun invoke() {
        goRateUpAction.value = false
        if (mapDialogButtonState.value == MapDialogButtonState.GoGradeLevel) {
            // Cancel is set before navigating, so a repeated call sees a different state and does
            // not navigate a second time.
            mapDialogButtonState.value = MapDialogButtonState.Cancel
            // setPopUpTo with inclusive true removes navigation_toast itself from the back stack,
            // so going back does not return to it.
            composeView.findNavController().navigate(
                R.id.navigation_grade,
                Bundle().apply {
                    putInt("GO_TO_TOAST_UNIT_FROM", 0)
                },
                NavOptions.Builder()
                    .setPopUpTo(R.id.navigation_toast, true)
                    .build()
            )
        }
    }
}
