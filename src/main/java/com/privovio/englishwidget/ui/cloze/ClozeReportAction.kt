/*
 * Looks up the question at the shared selected index, which the pager observer keeps equal to the
 * current page, then logs a report click and shows the report dialog for it.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.MutableIntState
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.view.dialog.ClozeReportDialogFragment

/**
 * Opens the report dialog for the currently selected question of the result detail.
 */
internal class ClozeReportAction(
    private val results: List<ClozeQuestionModel>,
    private val selectedIndex: MutableIntState,
    private val activity: ClozeResultActivity,
) : () -> Unit {
    override fun invoke() {
        // An empty list returns early, since indexing it would throw.
        if (results.isEmpty()) return
        // The index is not range-checked, so it must stay within results.
        val question = results[selectedIndex.intValue].question
        // A result without a question does nothing, not even logging.
        if (question != null) {
            activity.appUserLogger.logAndTriggerPurchaseEvent(
                WrongWordEvent.ClozeReportWrongClick.Answer,
            )
            ClozeReportDialogFragment
                .newInstance(activity.levelId, question)
                .show(activity.supportFragmentManager, "ClozeReportDialogFragment")
        }
    }
}
