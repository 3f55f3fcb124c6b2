/*
 * Builds the cloze test screen as a composable function object that reads its state holders on
 * each composition. A launch screen is always composed, and startTest, the one holder this class
 * writes, decides whether the test screen or a second launch screen follows. When the test reports
 * completion, a coroutine on the activity's lifecycle scope waits and then opens the result
 * activity. The collected answers, level, stage and grade travel to that screen.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.tracking.event.ClozeEvent
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * All inputs are State holders, so reading their value inside invoke makes the composition
 * recompose when they change.
 */
internal class ClozeTestSurfaceContent(
    private val activity: ClozeTestActivity,
    private val quizUiState: State<ClozeQuizUiState>,
    private val startTest: MutableState<Boolean>,
    private val showBackDialog: State<Boolean>,
    private val currentQuizPosition: State<Int>,
    private val allClozeTestQuiz: State<ClozeTestQuizModel?>,
    private val allClozeTestResult: State<List<ClozeQuestionModel>>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        with(activity) {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // Read once here so both branches see the same snapshot of the UI state for this
                // composition.
                val uiState = quizUiState.value
                ClozeTestLaunchScreen(
                    onStartTest = {
                        appUserLogger.logAndTriggerPurchaseEvent(ClozeEvent.ClozeStartTest())
                        startTest.value = true
                    },
                    onCancelTest = {
                        viewModel.showBackDialog()
                    }
                )

                // Starting from either launch screen sets this shared flag to true, which switches
                // this branch to the test screen on the next recomposition.
                if (startTest.value) {
                    val position = currentQuizPosition.value
                    val quizModel = allClozeTestQuiz.value
                    // A missing quiz or question list yields a total of 0 rather than failing.
                    val maxCount = quizModel?.questions?.size ?: 0
                    ClozeTestScreen(
                        position = position,
                        state = uiState,
                        totalQuizCount = maxCount,
                        showBackDialog = showBackDialog.value,
                        onComplete = {
                            lifecycleScope.launch {
                                // The finish type is read after the 3000 ms pause, not when
                                // onComplete fired. The result screen therefore depends on the
                                // state at that later moment.
                                delay(3000)
                                val finishType = quizUiState.value.finishType
                                // For any other finish type the coroutine ends without opening
                                // anything. A null beforeGrade is replaced by UserGrade.default.
                                if (finishType == QuizFinishType.AllCorrect || finishType == QuizFinishType.HasWrong) {
                                    ClozeResultActivity.start(
                                        context = this@with,
                                        levelId = levelId,
                                        stageId = stageId,
                                        collectionItemModel = collectionItemModel,
                                        results = allClozeTestResult.value,
                                        beforeGrade = beforeGrade ?: UserGrade.default,
                                        onClozeQuizRetryResult = onClozeQuizRetryResult
                                    )
                                }
                            }
                        }
                    )
                } else {
                    // Unlike the launch screen above, cancelling here finishes the activity
                    // directly, and the flag is set before the start event is logged.
                    ClozeTestLaunchScreen(
                        onStartTest = {
                            startTest.value = true
                            appUserLogger.logAndTriggerPurchaseEvent(ClozeEvent.ClozeStartTest())
                        },
                        onCancelTest = {
                            finish()
                        }
                    )
                }
            }
        }
    }
}
