/*
 * Handles the report-wrong-question tap: if the current UI state holds a question, it logs a click
 * event, then opens a report dialog for that question at the activity's level.
 */
package com.privovio.englishwidget.ui.cloze

import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.view.dialog.ClozeReportDialogFragment
import kotlin.Unit

/**
 * 題目回報錯誤操作
 *
 * @param clozeQuizUiState 當前測驗狀態，用於取得題目資料
 * @param activity ClozeTestActivity 引用，用於埋點上報和顯示 Dialog
 */
internal class ClozeReportWrongAction(
    private val clozeQuizUiState: ClozeQuizUiState,
    private val activity: ClozeTestActivity
) : () -> Unit {

    override fun invoke() {
        // If either question level is null, the tap is ignored, with no log and no dialog.
        clozeQuizUiState.question?.question?.let {
            // 回報題目錯誤點擊上報
            activity.appUserLogger.logAndTriggerPurchaseEvent(
                event = WrongWordEvent.ClozeReportWrongClick.Question
            )
            // The dialog opens only after the event is logged, under a fixed tag on the activity's
            // fragment manager.
            ClozeReportDialogFragment.newInstance(
                level = activity.levelId,
                clozeQuiz = it
            ).show(activity.supportFragmentManager, "ClozeReportDialogFragment")
        }
    }
}
