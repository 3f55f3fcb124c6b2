/*
 * Draws one listening question as a rounded card over the answer choices. The card holds a
 * position counter, a notebook star, a speaker icon that triggers text-to-speech and, once
 * answering has closed, the word itself. ListenScreen keeps no state: it works out whether to
 * reveal the word from buttonState and passes the callbacks down. The icons and the revealed word
 * change only when the caller sends in a new quizModel or buttonState after a click.
 */
package com.privovio.englishwidget.ui.quiz.screen.listener

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceButtonItem
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

@Composable
fun ListenScreen(
    quizModel: QuestionModel,
    onClickPlayTTS: () -> Unit,
    onClickAnswer: (QuestionModel.Answer) -> Unit,
    onClickNote: () -> Unit,
    buttonState: QuizButtonState
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isShowAnswer is true for every buttonState except CanAnswer, so the word appears as soon
        // as the screen leaves the answering state.
        ListenQuestionItem(
            model = quizModel,
            onClickPlayTTS = onClickPlayTTS,
            onClickNote = onClickNote,
            isShowAnswer = buttonState != QuizButtonState.CanAnswer
        )
        // The choices receive the same buttonState as the card, so the revealed word and the
        // choice buttons always reflect one shared state.
        ChoiceButtonItem(
            quizModel = quizModel,
            onClickAnswer = onClickAnswer,
            buttonState = buttonState
        )

        // Keeps an 18dp gap below the choices at the bottom of the column.
        Spacer(
            modifier = Modifier
                .height(18.dp)
        )
    }
}


@Composable
private fun ListenQuestionItem(
    model: QuestionModel,
    onClickPlayTTS: () -> Unit,
    onClickNote: () -> Unit,
    isShowAnswer: Boolean
) {
    // Modifier order matters here. Padding comes before clip, so the 45dp margins sit outside the
    // rounded shape. Clip comes before background, so the fill takes the 20dp corners. The card
    // keeps a fixed 240dp height whether or not the word is shown.
    Column(
        modifier = Modifier
            .padding(
                horizontal = 45.dp,
                vertical = 10.dp
            )
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .height(240.dp)
            .background(colorFFFFEDBD),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Three equal-weight slots split the row into thirds: an empty spacer, the counter and
            // the star. This puts the counter in the middle third.
            Spacer(modifier = Modifier.weight(1f))
            // Shows position over size, for example position 3 and size 10 give "3/10".
            BoldText(
                modifier = Modifier
                    .weight(1f),
                text = "${model.position}/${model.size}",
                color = colorFF563C1C,
                fontSize = 16
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The drawable is picked from isInNotebook. A click only calls onClickNote, so the
                // star switches only when a model with the changed flag arrives.
                Image(
                    painter = painterResource(
                        id = if (model.questionWord.isInNotebook)
                            R.drawable.ic_group_star_selected else R.drawable.ic_group_star,

                        ),
                    contentDescription = "note",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable { onClickNote() }
                )
            }
        }
        // Clip and clickable follow padding and size, so the circular touch area covers just the
        // 34dp icon and not its padding.
        Image(
            painter = painterResource(
                id = R.drawable.ic_volume
            ),
            contentDescription = "volume",
            modifier = Modifier
                .padding(
                    top = 50.dp,
                    bottom = 20.dp
                )
                .size(34.dp)
                .clip(CircleShape)
                .clickable {
                    onClickPlayTTS()
                }
        )
        // While buttonState is CanAnswer the text stays hidden, leaving the audio as the only hint
        // of the word.
        if (isShowAnswer) {
            BoldText(
                text = model.questionWord.text,
                color = colorFF7BCF7A,
                fontSize = 30
            )
        }
    }
}

@Preview
@Composable
private fun PreviewListenScreen() {
    // Builds the preview through QuizScreen with QuizType.Listen and the sample from
    // ListenScreenSingletons. The callbacks are empty lambdas.
    QuizScreen(
        QuizType.Listen,
        0,
        {},
        ListenScreenSingletons.sampleListenScreen,
        null,
        true
    )
}
