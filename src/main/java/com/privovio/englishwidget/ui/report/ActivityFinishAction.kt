/*
 * Wraps finishing the recap activity as a no-argument function used as the back action.
 */
package com.privovio.englishwidget.ui.report

internal class ActivityFinishAction(
    private val activity: PersonalAnnualRecapActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
