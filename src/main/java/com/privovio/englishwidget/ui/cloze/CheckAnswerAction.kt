/*
 * Turns an answer click into a check: each invocation hands the clicked ClozeQuizAnswer to the
 * activity's viewModel.checkAnswer, so the checking happens in the ViewModel, not here.
 */
package com.privovio.englishwidget.ui.cloze

import com.privovio.englishwidget.model.word.ClozeQuestionModel
import kotlin.Unit

/**
 * 答案檢查操作
 *
 * @param activity ClozeTestActivity 引用，用於呼叫 ViewModel 檢查答案
 */
internal class CheckAnswerAction(
    private val activity: ClozeTestActivity
) : (Int, ClozeQuestionModel.ClozeQuizAnswer) -> Unit {

    override fun invoke(optionId: Int, clickAnswer: ClozeQuestionModel.ClozeQuizAnswer) {
        activity.viewModel.checkAnswer(clickAnswer)
    }
}
