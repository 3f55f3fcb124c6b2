/*
 * Leaves the listening screen for the grade selection screen. It closes the view model's dialog
 * first, then navigates with an argument bundle.
 */
package com.privovio.englishwidget.ui.listening

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.privovio.englishwidget.R

/*
* 前往年級選項
* */
internal class NavigateGradeAction(
    private val fragment : ListeningFragment
) : () -> Unit{
    /**
     * setPopUpTo with inclusive true pops navigation_listening itself off the back stack. Back
     * from the grade screen therefore skips this screen.
     */
    override fun invoke() {
        fragment.viewModel.dismissDialog() // 關閉對話框
        // 前往年級頁面，並將聽力頁面移出堆疊
        fragment.findNavController().navigate(
            R.id.navigation_grade,
            bundleOf("GO_TO_TOAST_UNIT_FROM" to 5),
            NavOptions.Builder()
                .setPopUpTo(R.id.navigation_listening,true)
                .build()
        )
    }
}
