/*
 * Draws one pager page of the listening test: an instruction heading above the answer screen for
 * that page's quiz and its stored answer state. The answer screen's go-next callback pauses the
 * media player and cancels the timer first. It then either moves the pager forward in a coroutine
 * or ends the test through the caller's callback.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.userLevel.ListeningState
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerScope.QuizPageContent(
  activity: ListeningTestActivity,
  currentPageIndex: MutableIntState,
  allListeningTestQuiz: List<ListeningTestQuizModel.ListeningQuiz>,
  config: ListeningViewModel.ListenConfig,
  speed: Int,
  answerState: ListeningState,
  userChooseAnswerId: Int,
  onFinishTest: () -> Unit,
  pagerState: PagerState,
  page: Int
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    BoldText(
      text = activity.getString(R.string.choose_answer_for_question),
      color = ColorFF896335,
      textSize = 15
    )
    // The flag follows the shared current index rather than this page's number, so every page
    // composed at the same time gets the same value; with three quizzes lastIndex is 2, so only
    // index 2 counts as last.
    val isLastQuestion = currentPageIndex.intValue == allListeningTestQuiz.lastIndex
    // The page number indexes both the quiz list and answerState.answer, so both must hold at
    // least page + 1 entries or the lookup throws.
    activity.ChooseResultScreen(
      isLast = isLastQuestion,
      config = config,
      speed = speed,
      question = allListeningTestQuiz[page],
      answerState = answerState.answer[page],
      userChooseAnswerId = userChooseAnswerId,
      onSelectedAnswerEvent = ListeningTestAnswerCallback(activity),
      onGoNextClick = { interrupt ->
        /** 停止計時器以及停止播放當前語音 */
        activity.mediaPlayer.pause()
        activity.cancelTimer()

        if (!interrupt) {
          // The page change runs on the activity's lifecycle scope, so it is cancelled if the
          // activity is destroyed first.
          activity.lifecycleScope.launch {
            goToNextQuizPage(pagerState, currentPageIndex, activity)
          }
        } else {
          // An interrupt skips paging entirely and hands control to onFinishTest.
          onFinishTest()
        }
      }
    )
  }
}
