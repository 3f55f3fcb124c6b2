/*
 * Connects ListeningTestActivity to its compose screens: small functions wrap handler classes so
 * composables can take them as lambdas or a TimerTask, and onCreateContent is the screen body.
 * Data flows from the quiz and the answer state into ListeningTestScreen. On finish, the answers
 * are stored in listeningTestAnswer, and submitListeningAnswer opens ListeningResultActivity and
 * then finishes this activity. The activity's beforeGrade reference is read both by the effect
 * block and at submission.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.ui.listening.ListeningViewModel.ListenConfig
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.userLevel.ListeningState
import kotlinx.coroutines.launch
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * 進入測驗時取得目前段位與題目 (題庫 500 錯誤時顯示網路錯誤)
 */
internal fun onCreateDisposable(
    context: ListeningTestActivity,
    vocabularyLevel: Int,
    config: ListenConfig,
    listeningTestAnswer: MutableState<ListeningTestAnswer>
): DisposableEffectScope.() -> DisposableEffectResult =
    DisposableEffectBlock(context, vocabularyLevel, config, context.beforeGrade)

/**
 * 測驗頁內容：題目載入前顯示讀取中，作答完成後送出並前往結果頁
 */
@Composable
internal fun onCreateContent(
    quiz: ListeningTestQuizModel?,
    showNetworkDialog: Boolean?,
    context: ListeningTestActivity,
    showBackDialog: Boolean?,
    config: ListenConfig,
    currentAnswerData: ListeningState?,
    userChooseAnswerId: Int?,
    mediaSpeed: Int,
    listeningTestAnswer: MutableState<ListeningTestAnswer>
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorFFFEF4DB
    ) {
        // Both must be non-null: the quiz gives the questions and the paper id, and the answer
        // state gives the answers sent on finish. Until both exist, the spinner shows.
        if (quiz != null && currentAnswerData != null) {
            // A null showBackDialog counts as false, and a null userChooseAnswerId becomes -1.
            context.ListeningTestScreen(
                showBackDialog = showBackDialog == true,
                config = config,
                allListeningTestQuiz = quiz.questions,
                answerState = currentAnswerData,
                userChooseAnswerId = userChooseAnswerId ?: -1,
                speed = mediaSpeed,
                onFinishTest = {
                    listeningTestAnswer.value = ListeningTestAnswer(
                        paperId = quiz.id,
                        answers = currentAnswerData.answer
                    )
                    context.lifecycleScope.launch {
                        // Launched in lifecycleScope because submitting suspends. It reads
                        // listeningTestAnswer, which was set just above, so that write must stay
                        // before the launch.
                        submitListeningAnswer(
                            listeningActivity = context,
                            userAnswer = listeningTestAnswer,
                            beforeGrade = context.beforeGrade,
                            config = config,
                        )
                    }
                }
            )
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    CircularProgressIndicator(color = colorFF896335)
                }
            )
        }
        // Checked apart from the quiz branch, so the error dialog can show over the spinner as
        // well as over the test. Dismiss clears the flag through the view model, and give up
        // finishes the activity.
        if (showNetworkDialog == true) {
            context.NetworkErrorDialog(
                dismissEvent = { context.viewModel.showNetworkErrorDialog(false) },
                giveUpEvent = { context.finish() }
            )
        }
    }
}

/**
 * 送出作答：開啟結果頁 (結果頁負責上傳答案) 並關閉測驗頁
 */
internal suspend fun submitListeningAnswer(
    listeningActivity: ListeningTestActivity,
    userAnswer: State<ListeningTestAnswer?>,
    beforeGrade: Ref.ObjectRef<UserGrade?>,
    config: ListenConfig,
) {
    // With no stored answer it returns at once: no result page opens and the test page stays.
    val answer = userAnswer.value ?: return
    // A missing before-grade falls back to UserGrade.getDefault(), so the result page always
    // receives a grade; config travels as its id.
    listeningActivity.startActivity(
        ListeningResultActivity.newIntent(
            context = listeningActivity,
            answer = answer,
            beforeGrade = beforeGrade.element ?: UserGrade.getDefault(),
            config = config.id
        )
    )
    // Finishing after the start means Back from the results does not return to the finished test.
    listeningActivity.finish()
}

internal fun ListeningTestActivity.toolbarBack() {
    ListenTestLeaveClick(this).invoke()
}

/**
 * Adapts the pager's page lambda: the page index arrives as it and is passed on as page, with
 * everything else forwarded to QuizPageContent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.pagerContent(
    context: ListeningTestActivity,
    currentPageIndex: MutableIntState,
    list: List<ListeningTestQuizModel.ListeningQuiz>,
    it: Int,
    config: ListenConfig,
    speed: Int,
    answerState: ListeningState,
    userChooseAnswerId: Int,
    onFinishTest: () -> Unit,
    pagerState: PagerState
) {
    QuizPageContent(
        activity = context,
        currentPageIndex = currentPageIndex,
        allListeningTestQuiz = list,
        config = config,
        speed = speed,
        answerState = answerState,
        userChooseAnswerId = userChooseAnswerId,
        onFinishTest = onFinishTest,
        pagerState = pagerState,
        page = it
    )
}

/**
 * Invokes ChooseResultOptions with this LazyListScope as receiver, so its items join the enclosing
 * lazy list.
 */
internal fun LazyListScope.resultItems(
    quiz: ListeningTestQuizModel.ListeningQuiz,
    userSelectedAnswer: MutableState<ListeningTestQuizModel.ListeningQuizAnswer>,
    context: ListeningTestActivity,
    onSelectedAnswerEvent: (Int, ListeningTestQuizModel.ListeningQuizAnswer) -> Unit,
    answer: ListeningTestQuizModel.ListeningQuizAnswer
) {
    ChooseResultOptions(quiz, userSelectedAnswer, context, onSelectedAnswerEvent, answer).invoke(this)
}

/**
 * isLast, config and the callback go to a fresh ChooseResultGoNextClick on each call, and the
 * handling of the last question lives in that class.
 */
internal fun goNextClick(
    isLast: Boolean,
    context: ListeningTestActivity,
    config: ListenConfig,
    onGoNextClick: (Boolean) -> Unit
) {
    ChooseResultGoNextClick(isLast, context, config, onGoNextClick).invoke()
}

@Composable
internal fun RowScope.goNextLabel(isLast: Boolean, context: ListeningTestActivity) {
    ChooseResultButtonContent(isLast, context).invoke(this)
}

/**
 * This helper and the three below wrap a dialog callback in an action object so the dialog
 * receives a () -> Unit. Each call creates a new object.
 */
internal fun backDialogDismiss(backDialogDismiss: () -> Unit): () -> Unit = BackDialogDismissAction(backDialogDismiss)

internal fun backDialogGiveUp(backDialogGiveUp: () -> Unit): () -> Unit = BackDialogGiveUpAction(backDialogGiveUp)

internal fun networkErrorDismiss(networkErrorDismiss: () -> Unit): () -> Unit = NetworkErrorDismissAction(networkErrorDismiss)

internal fun networkErrorGiveUp(networkErrorGiveUp: () -> Unit): () -> Unit = NetworkErrorGiveUpAction(networkErrorGiveUp)

/**
 * Returns the callback wrapped, together with the activity, in ProgressTimerTask, typed as
 * TimerTask so a java.util.Timer can schedule it.
 */
internal fun progressTask(progressTask: (Int) -> Unit, context: ListeningTestActivity): TimerTask =
    ProgressTimerTask(progressTask, context)

/**
 * 每題選項點擊：記錄作答
 */
internal class ListeningTestAnswerCallback(
    private val activity: ListeningTestActivity
) : (Int, ListeningTestQuizModel.ListeningQuizAnswer) -> Unit {
    override fun invoke(clickIndex: Int, answer: ListeningTestQuizModel.ListeningQuizAnswer) {
        SelectAnswerHandler(activity).invoke(clickIndex, answer)
    }
}

/**
 * 前往下一題
 */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun goToNextQuizPage(
    pagerState: PagerState,
    currentPageIndex: MutableIntState,
    activity: ListeningTestActivity
) {
    // Suspends until scrollToNextPage returns, so it must be called from a coroutine, such as a
    // composition's scope.
    scrollToNextPage(pagerState, currentPageIndex, activity)
}
