/*
 * Holds the values a jump-level result page needs and, when invoked inside composition, passes
 * them to the activity's UserLevelResultScreen.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

class JumpLevelResultOnCreateContent(
    private val activity: JumpLevelResultActivity,
    private val state: State<JumpLevelResultState>,
    private val targetCert: Certificate,
    private val targetScore: Int,
    private val targetLevel: Int,
    private val jumpLevelResult: List<LevelTestQuizModel>
) {

    @Composable
    operator fun invoke() {
        // Reading state.value during composition subscribes this call to the State, so each new
        // JumpLevelResultState redraws the screen.
        activity.UserLevelResultScreen(
            state = state.value,
            certificate = targetCert,
            targetScore = targetScore,
            targetLevel = targetLevel,
            resultList = jumpLevelResult
        )
    }

}
