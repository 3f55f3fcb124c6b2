/*
 * Builds one scrolling result page from three parts: a header with a title and the score result, a
 * pinned word review banner, and one row per word. When the result screen reports pass or fail,
 * the callback counts right and wrong answers, passes a matching jump-level event to the
 * activity's appUserLogger and closes the activity. All drawing is done by composables reached
 * through the activity, so this class only orders them and wires the callback.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.event.JumpLevelEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

class UserLevelResultScreenContent(
    private val words: List<Word>,
    private val state: JumpLevelResultState,
    private val activity: JumpLevelResultActivity,
    private val targetScore : Int,
    private val resultList:List<LevelTestQuizModel>
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(it: PaddingValues) {
        LazyColumn {
            item {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A negative score selects the level title, while 0 or above (a score of 0,
                    // for example) selects the jump test results title.
                    val title = if (state.score < 0) {
                        activity.getString(R.string.english_level)
                    } else {
                        activity.getString(R.string.jump_test_results)
                    }
                    ToastEnglishCenterTopAppBar(title, false)
                    activity.ResultScreen(
                        certificate = state.certificate,
                        resultScore = state.score,
                        targetScore = targetScore,
                        onResultAction = { isSuccess ->
                            // 記錄測驗作答結果並關閉頁面
                            val correctCount = resultList.filter { it.isCorrectAnswer }.size
                            val wrongCount = resultList.filter { it.isCorrectAnswer.not() }.size
                            if (isSuccess) {
                                // Pass and fail send different event types with the same counts,
                                // and finish runs after either one, so the page closes whatever
                                // the result.
                                activity.appUserLogger.logAndTriggerPurchaseEvent(
                                    JumpLevelEvent.JumpLevelSucceedEvent(
                                        correct = correctCount,
                                        inCorrect = wrongCount
                                    )
                                )
                            } else {
                                activity.appUserLogger.logAndTriggerPurchaseEvent(
                                    JumpLevelEvent.JumpLevelFailedEvent(
                                        correct = correctCount,
                                        inCorrect = wrongCount
                                    )
                                )
                            }
                            activity.finish()
                        }
                    )
                }
            }
            // stickyHeader needs the ExperimentalFoundationApi opt-in above, and it keeps this
            // banner pinned at the top while the word rows scroll under it.
            stickyHeader {
                val title = activity.getString(R.string.word_review)
                BoldText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorFFDDAF78)
                        .padding(vertical = 11.dp),
                    text = title,
                    color = Color.White,
                    fontSize = 19,
                )
            }
            items(words.size) { index ->
                val word = words.getOrNull(index) ?: return@items
                activity.WordScreen(word = word)
            }
        }
    }

}
