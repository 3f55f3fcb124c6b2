/*
 * Closes the back-confirmation dialog by setting the shared openBackDialog state to false.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.MutableState

class UserLevelTestScreenBackLambda(
    val openBackDialog: MutableState<Boolean>
): Function0<Unit> {

    override fun invoke() {
        openBackDialog.value = false
    }
}
