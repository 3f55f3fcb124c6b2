/*
 * Wraps the jump-level result screen in a full-size Material Surface painted with the theme
 * background colour. The activity, observed state, target certificate, score, level and quiz
 * answers are forwarded unchanged to JumpLevelResultOnCreateContent.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

class JumpLevelResultActivityContent(
    private val activity: JumpLevelResultActivity,
    private val state: State<JumpLevelResultState>,
    private val targetCert: Certificate,
    private val targetScore: Int,
    private val targetLevel: Int,
    private val jumpLevelResult: MutableList<LevelTestQuizModel>
) {

    @Composable
    fun Content() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            // A new JumpLevelResultOnCreateContent is built each time Content recomposes and is
            // invoked at once inside the Surface's content lambda.
            JumpLevelResultOnCreateContent(
                activity = activity,
                state = state,
                targetCert = targetCert,
                targetScore = targetScore,
                targetLevel = targetLevel,
                jumpLevelResult = jumpLevelResult
            ).invoke()
        }
    }
}
