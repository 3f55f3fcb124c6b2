/*
 * Entry points that UserLevelTestActivity uses for its Compose screen, each forwarding to a small
 * callable class. onCreateContent draws UserLevelTestScreen with answer and TTS callbacks. After
 * isFinish turns true, it adds a firework overlay whose label scale animates from 0.3 and starts
 * OnCreateDelayCoroutine once. The other helpers route the answer sound, the top-bar back action,
 * closing the back dialog and the question area to playAnswerMedia, TestBackAction,
 * UserLevelTestScreenBackLambda and UserLevelTestQuestionContent.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

/**
 * UserLevelTestActivity 的畫面：測驗題目，全部作答完成後顯示結束動畫並前往結果頁
 */
@Composable
internal fun onCreateContent(
    context: UserLevelTestActivity,
    state: State<UserLevelState>,
    targetCert: Certificate,
    month: Int,
    planFrom: PlanFrom
) {
    // Both callback objects are built again on every recomposition, from the activity and the
    // state holder.
    context.UserLevelTestScreen(
        state = state.value,
        onSelectedAnswerEvent = OnCreateSelectAnswerLambda(context),
        onPlayTTSEvent = OnCreatePlayLambda(context, state)
    )

    if (state.value.isFinish) {
        // remember keeps scaleFloat across recompositions, so the animation target is not reset to
        // 0.3 each time the finished screen recomposes.
        val scaleFloat = remember { mutableStateOf(0.3f) }
        val scale = animateFloatAsState(targetValue = scaleFloat.value)
        Box(contentAlignment = Alignment.Center) {
            Image(
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds,
                painter = painterResource(id = R.drawable.firework),
                contentDescription = ""
            )
            BoldText(
                text = getString(R.string.test_end),
                size = 69,
                color = Color.White,
                modifier = Modifier.scale(scale.value)
            )
        }
        // The Unit key starts the coroutine only once per entry into the finished state. It
        // receives scaleFloat, the value the label's scale animates toward, along with targetCert,
        // month and planFrom.
        LaunchedEffect(key1 = Unit) {
            OnCreateDelayCoroutine(context, targetCert, month, planFrom, scaleFloat).start()
        }
    }
}

/**
 * 作答後依對錯播放音效
 */
internal suspend fun UserLevelTestActivity.answerCorrectEffect(questionModel: QuestionModel) {
    // Passes the question and this activity on to playAnswerMedia.
    playAnswerMedia(questionModel, this)
}

/**
 * 上方返回鍵：記錄事件並開啟放棄測驗的對話框
 */
internal fun UserLevelTestActivity.topBarBackClick(openBackDialog: MutableState<Boolean>) {
    // TestBackAction gets the dialog flag, so it can open the abandon dialog.
    TestBackAction(this, openBackDialog).invoke()
}

/**
 * 關閉放棄測驗的對話框
 */
internal fun dismissBackDialog(openBackDialog: MutableState<Boolean>) {
    // UserLevelTestScreenBackLambda holds the same flag that topBarBackClick opens.
    UserLevelTestScreenBackLambda(openBackDialog).invoke()
}

/**
 * 測驗畫面的內容 (題目與選項)
 */
@Composable
internal fun UserLevelTestActivity.scaffoldContent(
    paddings: PaddingValues,
    state: UserLevelState,
    questionModel: QuestionModel,
    onPlayTTSEvent: (Boolean) -> Unit,
    onSelectedAnswerEvent: (QuestionModel.Answer) -> Unit,
) {
    // A new content object is built on each recomposition and is invoked straight away with the
    // scaffold's padding.
    UserLevelTestQuestionContent(
        userLevelState = state,
        activity = this,
        quizModel = questionModel,
        onPlayTTSEvent = onPlayTTSEvent,
        onSelectedAnswerEvent = onSelectedAnswerEvent
    ).invoke(paddings)
}
