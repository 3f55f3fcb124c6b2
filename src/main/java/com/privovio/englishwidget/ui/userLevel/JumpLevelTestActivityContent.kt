/*
 * Helpers for JumpLevelTestActivity's level-jump quiz. Two state-observer extensions react to the
 * quiz list and to the spelling answer flag, either by asking the view model for questions or by
 * playing a sound, and a back-button helper logs the exit event. userLevelTestBody shows a spinner
 * while the question position is -1, then shows the prompt and the caller's content. Once
 * state.isFinish is set, it overlays a firework with a scaling end label and runs
 * JumpLevelResultOpener one time, using values read from the activity's intent. DelayClick runs a
 * callback after a delay, tied to the composition.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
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
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.word.QuizWord
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.getColorFF896335
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import kotlinx.coroutines.delay

/**
 * JumpLevelTestActivity 的題目來源：還沒有題目時依等級區間取題，取到後從第一題開始
 */
internal fun State<List<QuizWord>>.onQuizStateChanged(
    context: JumpLevelTestActivity,
    startLevel: Int,
    endLevel: Int
) {
    val quizList = value
    if (quizList.isEmpty()) {
        // An empty list means there is no question yet, so the whole range from startLevel to
        // endLevel is requested instead of one question.
        context.viewModel.fetchQuizByLevel(startLevel = startLevel, endLevel = endLevel)
    } else {
        // first() cannot throw here, because the empty case took the other branch.
        context.viewModel.fetchQuiz(quizList.first())
    }
}

/**
 * 拼字題確認後依對錯播放音效：true 為答錯 (顯示正解)，false 為答對，null 表示尚未作答
 */
internal fun State<Boolean?>.onShowAnswerTipChanged(context: JumpLevelTestActivity) {
    when (value) {
        true -> context.playWrongMedia()
        false -> context.playCorrectMedia()
        else -> {}
    }
}

/**
 * 上方返回鍵：對話框尚未開啟時記錄返回事件
 */
internal fun backDialogOpenRequested(context: JumpLevelTestActivity, isShowBackDialog: Boolean) {
    // Logging only while the dialog is closed means a second tap while it is open does not log the
    // event again.
    if (!isShowBackDialog) {
        context.appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestBack())
    }
}

/**
 * 測驗畫面的內容：題目載入前顯示讀取中，之後顯示題型標題與題目；測驗結束時顯示結束動畫並前往結果頁
 */
@Composable
internal fun JumpLevelTestActivity.userLevelTestBody(
    state: JumpLevelState,
    quizKind: QuizResultModel.QuizKind,
    totalWords: Int,
    content: @Composable () -> Unit
) {
    // The placeholder question (position -1) stands until the first fetched question is built.
    if (state.questionModel.position == -1) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = getColorFF896335())
        }
        // Returning early keeps the prompt, the content and the finish overlay from being drawn
        // until a real question exists.
        return
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Spelling gets the arrangement prompt, and every other quiz kind gets the choose-based
        // prompt.
        BoldText(
            text = getString(
                if (quizKind == QuizResultModel.QuizKind.Spelling) R.string.spelling_arrangement_prompt
                else R.string.choose_based_question
            ),
            color = getColorFF896335(),
            size = 15
        )
        content()
    }

    if (state.isFinish) {
        // remember keeps the 0.3 start across recompositions. The label's scale follows scaleFloat
        // through animateFloatAsState, so when JumpLevelResultOpener, which holds scaleFloat,
        // changes it, the label animates instead of jumping.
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
                modifier = Modifier.scale(scale.value),
                text = getString(R.string.test_end),
                color = Color.White,
                size = 69
            )
        }
        // The Unit key runs the opener once per entry into the finished state, not on every
        // recomposition. A missing certificate extra falls back to Certificate.Orange, and a
        // missing score or end level arrives as -1.
        LaunchedEffect(key1 = Unit) {
            JumpLevelResultOpener(
                activity = this@userLevelTestBody,
                targetCert = (intent.getSerializableExtra(JumpLevelTestActivity.TARGET_CERT) as? Certificate)
                    ?: Certificate.Orange,
                targetScore = intent.getIntExtra(JumpLevelTestActivity.LEVEL_FLAG_SCORE, -1),
                endLevel = intent.getIntExtra(JumpLevelTestActivity.END_LEVEL, -1),
                scaleFloat = scaleFloat
            )()
        }
    }
}

/**
 * 停留 duration 毫秒後自動執行 onClick；離開畫面即取消
 */
@Composable
internal fun DelayClick(duration: Long, onClick: () -> Unit) {
    LaunchedEffect(key1 = Unit) {
        // Because the key is Unit, a new duration or onClick passed in a later recomposition does
        // not restart the timer, and the onClick captured at first composition is the one that
        // gets called.
        delay(duration)
        onClick()
    }
}
