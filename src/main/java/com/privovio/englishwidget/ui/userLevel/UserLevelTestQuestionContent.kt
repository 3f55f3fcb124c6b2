/*
 * Builds the screen body for one level-test question. When the state's question has no answers, it
 * shows only a centered spinner. Otherwise it shows a title, then a rounded card with the position
 * counter, the question word and a tappable volume animation, then a lazy list of answers. Taps on
 * the animation go to UserLevelTestScreenPlayClick together with onPlayTTSEvent. Taps on answers
 * go to AnswerListContent together with onSelectedAnswerEvent. The empty check reads
 * userLevelState, while the card and the list read quizModel, so the caller must keep the two in
 * step.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.theme.getColorFF563C1C
import com.privovio.englishwidget.ui.theme.getColorFF896335
import com.privovio.englishwidget.ui.theme.getColorFFFFEDBD

class UserLevelTestQuestionContent(
    val userLevelState: UserLevelState,
    val activity: UserLevelTestActivity,
    val quizModel: QuestionModel,
    val onPlayTTSEvent: (Boolean) -> Unit,
    val onSelectedAnswerEvent: (QuestionModel.Answer) -> Unit
): @Composable ((PaddingValues) -> Unit) {

    @Composable
    override fun invoke(it: PaddingValues) {

        // An empty answer list on the state's question counts as still loading, so nothing but the
        // progress indicator is drawn.
        if(userLevelState.questionModel.answer.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = getColorFF896335()
                )
            }
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is read from the activity's string resources, so it follows the app's
                // locale.
                val title = activity.getString(R.string.choose_based_question)
                BoldText(
                    text = title,
                    color = getColorFF896335(),
                    fontSize = 15
                )
                // The card is 240dp tall and is inset 45dp on each side and 20dp above and below.
                // Clip comes before background, so the fill keeps the rounded 20dp corners.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 45.dp, vertical = 20.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .fillMaxWidth()
                        .height(240.dp)
                        .background(getColorFFFFEDBD()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The position is shown plus one, so position 0 of a 10-question test reads
                    // 1/10.
                    val answerCount =
                        "${quizModel.position + 1}/${quizModel.size}"
                    BoldText(
                        text = answerCount,
                        color = getColorFF563C1C(),
                        fontSize = 16,
                        modifier = Modifier
                            .padding(top = 18.dp)
                    )
                    BoldText(
                        text = quizModel.questionWordText,
                        color = getColorFF563C1C(),
                        fontSize = 31,
                        modifier = Modifier.padding(top = 56.dp)
                    )
                    // The volume animation serves as the play button, and its click object is
                    // built from onPlayTTSEvent and quizModel.
                    LottieAnimateLoader(
                        R.raw.play_volume,
                        Modifier
                            .padding(top = 40.dp, bottom = 20.dp)
                            .size(34.dp),
                        false,
                        "playVolume",
                        onClickEvent = UserLevelTestScreenPlayClick(onPlayTTSEvent, quizModel)
                    )
                }

                // The answers sit below the card. AnswerListContent builds the items from
                // quizModel and reports each pick through onSelectedAnswerEvent.
                LazyColumn(
                    content = AnswerListContent(quizModel, activity, onSelectedAnswerEvent)
                )
            }
        }
    }
}
