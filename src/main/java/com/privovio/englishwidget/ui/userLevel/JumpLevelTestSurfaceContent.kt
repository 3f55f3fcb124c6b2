/*
 * Puts the completion content inside a full-size Material Surface painted with the theme
 * background, forwarding every constructor value unchanged.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

class JumpLevelTestSurfaceContent(
    private val activity: JumpLevelTestActivity,
    private val jumpLevelState: State<JumpLevelState>,
    private val totalWords: State<Int>,
    private val isShowAnswerTip: State<Boolean>,
    private val leakWord: State<String>,
    private val leakComplete: State<Boolean>,
    private val buttonState: State<QuizButtonState>,
    private val targetCert: Certificate,
    private val targetScore: Int,
    private val endLevel: Int,
) {
    @Composable
    fun Content() {
        // Filling the whole size puts the background color behind the test screen and its finish
        // overlay.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            // A new wrapper object is built on each recomposition here; it holds only references,
            // and the state remembered in its Content is tied to its place in composition, not to
            // this object.
            JumpLevelTestCompletionContent(
                activity = activity,
                jumpLevelState = jumpLevelState,
                totalWords = totalWords,
                isShowAnswerTip = isShowAnswerTip,
                leakWord = leakWord,
                leakComplete = leakComplete,
                buttonState = buttonState,
                targetCert = targetCert,
                targetScore = targetScore,
                endLevel = endLevel,
            ).Content()
        }
    }
}
