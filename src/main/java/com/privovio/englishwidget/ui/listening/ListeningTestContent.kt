/*
 * Draws the full-screen listening quiz from state that the caller owns. While the quiz state is
 * null, a centered progress spinner shows. Once it holds a quiz, the activity's
 * ListeningTestScreen renders its questions with the current answer, selected option, playback
 * speed and exit-dialog flag. A network error dialog can appear over either view whenever its flag
 * is true. On an answer, the result is first written into the shared userAnswer holder, and then
 * submitListeningAnswer runs on the activity's lifecycle scope with that same holder and the
 * beforeGrade reference.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.userLevel.ListeningState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 聽力測驗內容, 控制加載 選項 和 網路錯誤
 */
internal class ListeningTestContent(
    private val allListeningTestQuiz: State<ListeningTestQuizModel?>,
    private val showNetworkErrorDialog: State<Boolean>,
    private val activity: ListeningTestActivity,
    private val showBackDialog: State<Boolean>,
    private val config: ListeningViewModel.ListenConfig,
    private val answerState: State<ListeningState>,
    private val optionIdState: State<Int>,
    private val mediaSpeed: Int,
    private val userAnswer: MutableState<ListeningTestAnswer?>,
    private val beforeGrade: Ref.ObjectRef<UserGrade?>
) {

    /**
     * State values are read inside the composition, so this recomposes when the quiz, dialog,
     * answer or option state changes; the class itself only forwards what it was given.
     */
    @Composable
    fun Content() {
        // 主要的全屏內容
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = colorFFFEF4DB,
            content = {
                allListeningTestQuiz.value?.let { listeningTest ->
                    // 自定義聽力測驗的顯示內容
                    activity.ListeningTestScreen(
                        showExitUserTestDialog = showBackDialog.value,
                        config = config,
                        listeningTestQuizList = listeningTest.questions,
                        userAnswerIsCorrect = answerState.value,
                        optionSelect = optionIdState.value,
                        mediaPlayerSpeed = mediaSpeed,
                        onAnswer = {
                            // 作答按鈕事件: 記錄作答結果
                            userAnswer.value = ListeningTestAnswer(
                                id = listeningTest.id,
                                status = answerState.value.answer
                            )

                            activity.lifecycleScope.launch {
                                // This must run after userAnswer is assigned, because it receives
                                // the holder rather than the answer value; the coroutine is
                                // cancelled along with the activity's lifecycle scope.
                                submitListeningAnswer(
                                    listeningActivity = activity,
                                    userAnswer = userAnswer,
                                    beforeGrade = beforeGrade,
                                    config = config,
                                )
                            }
                        },
                    )
                }

                // 加載中的顯示內容
                allListeningTestQuiz.value ?: run {
                    // The elvis with run makes the spinner appear only while the quiz is null, so
                    // it never shows together with the quiz screen above.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            CircularProgressIndicator(color = colorFF896335)
                        }
                    )
                }

                if (showNetworkErrorDialog.value) {
                    // Dismissing asks the view model to set the flag to false through
                    // showNetworkErrorDialog(false), and navigating back finishes the activity.
                    activity.NetworkErrorDialog(
                        onDismissRequest = { activity.viewModel.showNetworkErrorDialog(false) },
                        navigateBack = { activity.finish() })
                }
            }
        )
    }
}
