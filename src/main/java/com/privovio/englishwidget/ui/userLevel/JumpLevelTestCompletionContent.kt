/*
 * Shows the level test screen through the activity's UserLevelTestScreen and, once the test state
 * reports it is finished, draws a firework image with a scaled end-of-test title on top and starts
 * the completion effect. The scale starts at 0.3f and the same MutableState is passed to
 * JumpLevelTestCompletionEffect, so any value written there is animated by animateFloatAsState
 * into the title's size. The constructor's State holders are read through .value during
 * composition, so changes to them recompose this content.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Test progress values are held as State objects, not plain values, so that reading them inside
 * Content subscribes this composition to their changes; the target certificate, score and end
 * level stay fixed for the instance.
 */
class JumpLevelTestCompletionContent(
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
        // The onCreate lambda builds a new JumpLevelTestOnCreateLambda on every call and hands it
        // the same State holders, so it always sees current values.
        activity.UserLevelTestScreen(
            state = jumpLevelState.value,
            totalWord = totalWords.value,
            onCreate = {
                JumpLevelTestOnCreateLambda(
                    jumpLevelState,
                    activity,
                    isShowAnswerTip,
                    leakWord,
                    leakComplete,
                    buttonState,
                ).Content()
            }
        )

        // The overlay and effect stay in composition only while isFinish() is true; if it turns
        // false they leave, the remembered scale is dropped and it starts again at 0.3f.
        if (jumpLevelState.value.isFinish()) {
            val scale = remember {
                mutableStateOf(0.3f)
            }
            // animatedScale follows scale.value with the default animation spec; if the effect
            // sets 1f, the title grows smoothly from 0.3 to 1.
            val animatedScale by animateFloatAsState(targetValue = scale.value)
            Box(
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the image to the full width without keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(R.drawable.firework),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds,
                )
                BoldText(
                    modifier = Modifier
                        .scale(animatedScale),
                    text = activity.getString(R.string.test_end),
                    color = Color.White,
                    69,
                )
            }

            // The Unit key means the effect starts once each time the finished branch enters
            // composition, is not restarted by recomposition, and is cancelled when the branch
            // leaves.
            LaunchedEffect(Unit) {
                JumpLevelTestCompletionEffect(
                    activity = activity,
                    targetCert = targetCert,
                    targetScore = targetScore,
                    endLevel = endLevel,
                    scale = scale
                )
            }
        }
    }
}
