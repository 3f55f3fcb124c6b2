/*
 * Shows the level-test screen and, once the state reports isFinish, adds a firework overlay with a
 * growing "test end" label. Back closes the activity, and the screen's trailing callback sends a
 * Next action to the view model. On finishing, a one-shot effect uploads the result, sets a shared
 * finished flag, opens the score screen with values from the current state, then closes this
 * activity with no transition.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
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
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

@Composable
internal fun UserLevelTestActivity.UserLevelTestContent(
    userLevelState: State<UserLevelState>,
    targetCert: Certificate,
    month: Int,
    planFrom: PlanFrom
) {
    // The test screen is always composed; the finish overlay below is added after it rather than
    // replacing it.
    UserLevelTestScreen(
        userLevelState = userLevelState.value,
        onBack = {
            finish()
        }
    ) {
        viewModel.emitAction(UserLevelAction.Next)
    }

    if (userLevelState.value.isFinish) {
        // Remembered so the 0.3 start value survives recomposition; the effect later sets it to 2,
        // and animateFloatAsState eases the label from 0.3x to 2x scale.
        val scaleAnimate = remember {
            mutableStateOf(0.3f)
        }
        val scale = animateFloatAsState(targetValue = scaleAnimate.value)
        // Finish overlay: firework image with the scaled "test end" text on top
        Box(contentAlignment = Alignment.Center) {
            Image(
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds,
                painter = painterResource(id = R.drawable.firework),
                contentDescription = ""
            )
            BoldText(text = getString(R.string.test_end), size = 69, color = Color.White, modifier = Modifier.scale(
                scale.value
            ))
        }

        // Keyed on Unit, so it runs once each time the finished branch enters composition, not on
        // every recomposition.
        LaunchedEffect(key1 = Unit) {
            scaleAnimate.value = 2f
            viewModel.uploadUserLevelResult()
            UserLevelHelper.setIsFinishAtomicBoolean(true)
            // The score is the level index plus one, e.g. currentLevel 2 gives 3.0; progressList
            // needs at least one entry or the [0] lookups throw.
            navigator.toScoreActivity(
                this@UserLevelTestContent,
                targetCert = targetCert,
                month = month,
                score = (1 + userLevelState.value.currentLevel).toFloat(),
                planFrom = planFrom,
                acquiredGrammarProgress = userLevelState.value.progressList[0].correctNum,
                acquiredListenProgress = userLevelState.value.progressList[0].correctNum
            )
            finish()
            // Passing 0 for both animation resources turns off the activity exit animation.
            overridePendingTransition(0, 0)
        }
    }

}
