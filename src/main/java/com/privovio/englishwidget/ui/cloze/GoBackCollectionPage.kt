/*
 * Returns to the collection page by starting MainActivity through startByCompleteToast with true.
 */
package com.privovio.englishwidget.ui.cloze

import com.privovio.englishwidget.MainActivity

/**
 * Go back collection page
 */
class GoBackCollectionPage(
    private val activity: ClozeResultActivity
) : () -> Unit {
    override fun invoke() {
        MainActivity.startByCompleteToast(activity, true)
    }
}
