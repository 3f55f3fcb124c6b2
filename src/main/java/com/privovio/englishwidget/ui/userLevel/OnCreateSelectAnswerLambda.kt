/*
 * Passes each tapped answer straight to the test activity's view model through selectedAnswer.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.QuestionModel

class OnCreateSelectAnswerLambda(
    val activity: UserLevelTestActivity
): Function1<QuestionModel.Answer, Unit> {

    override fun invoke(it: QuestionModel.Answer) {
        activity.viewModel.selectedAnswer(it)
    }
}
