/*
 * Function object that closes the given ClozeTestActivity when invoked.
 */
package com.privovio.englishwidget.ui.cloze

class ClozeTestFinishAction(
    private val activity: ClozeTestActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
