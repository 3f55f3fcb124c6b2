/*
 * Closes the cloze result activity when invoked as a no-argument callback.
 */
package com.privovio.englishwidget.ui.cloze

/**
 * 關閉 Activity 的行為
 */
class FinishActivityAction(
    private val activity: ClozeResultActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
