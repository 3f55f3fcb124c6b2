/*
 * Draws one multiple-choice quiz question in Compose: a card with the progress counter, a notebook
 * star and the prompt word, followed by a scrolling list of answer buttons. ChoiceScreen stacks
 * ChoiceQuestionItem above ChoiceButtonItem and passes each callback straight through. None of
 * these functions keep their own state, so star icons, button colours and enabled flags change
 * only when the caller recomposes with a new QuestionModel or QuizButtonState. isEnToCh chooses
 * between the English text and its translations, and decides whether the speaker icon shows.
 */
package com.privovio.englishwidget.ui.quiz.screen.choice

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

@Composable
fun ChoiceScreen(
    isEnToCh: Boolean,
    quizModel: QuestionModel,
    onClickPlayTTS: () -> Unit,
    onClickAnswer: (QuestionModel.Answer) -> Unit,
    onClickNote: () -> Unit,
    buttonEnable: QuizButtonState
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChoiceQuestionItem(
            model = quizModel,
            onClickPlayTTS = onClickPlayTTS,
            onClickNote = onClickNote,
            isEnToCh = isEnToCh
        )
        ChoiceButtonItem(
            quizModel = quizModel,
            onClickAnswer = onClickAnswer,
            buttonState = buttonEnable
        )
        Spacer(modifier = Modifier.height(18.dp))
    }
}

@Composable
private fun ChoiceQuestionItem(
    model: QuestionModel,
    onClickPlayTTS: () -> Unit,
    onClickNote: () -> Unit,
    isEnToCh: Boolean
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 45.dp, vertical = 10.dp)
            .clip(shape = RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .height(240.dp)
            .background(colorFFFFEDBD),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This empty weighted spacer matches the weight of the star box, so the counter sits
            // in the middle third of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The counter is built from position and size as they stand, so position 3 of 10 reads
            // "3/10" with no offset added.
            BoldText(
                modifier = Modifier.weight(1f),
                text = model.position.toString() + "/" + model.size.toString(),
                textColor = colorFF563C1C,
                fontSize = 16
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The star only reflects isInNotebook. A tap just calls onClickNote, and the icon
                // changes once the caller supplies a model with the flag updated.
                Image(
                    painter = painterResource(id = if (model.questionWord.isInNotebook) R.drawable.ic_group_star_selected else R.drawable.ic_group_star),
                    contentDescription = "note",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            onClickNote()
                        }
                )
            }
        }
        // When isEnToCh is true the card shows the English word, otherwise its translations
        // string.
        BoldText(
            modifier = Modifier.padding(top = 40.dp),
            text = if (isEnToCh) model.questionWord.text else model.questionWord.translations,
            textColor = colorFF563C1C,
            fontSize = 31
        )
        // In translation mode alpha 0 hides the speaker but keeps its 34dp plus padding in the
        // layout, so the card looks the same in both directions.
        Image(
            modifier = Modifier
                .padding(top = 40.dp, bottom = 20.dp)
                .size(34.dp)
                .alpha(if (isEnToCh) 1f else 0f)
                .clip(CircleShape)
                .clickable {
                    onClickPlayTTS()
                },
            painter = painterResource(id = R.drawable.ic_volume),
            contentDescription = "volume",
        )
    }
}

@Composable
fun ChoiceButtonItem(
    quizModel: QuestionModel,
    onClickAnswer: (QuestionModel.Answer) -> Unit,
    buttonState: QuizButtonState
) {
    LazyColumn(modifier = Modifier.padding(top = 10.dp)) {
        // The item count comes from answer.size, and getOrNull skips any index that no longer
        // resolves rather than throwing.
        items(quizModel.answer.size) { i ->
            quizModel.answer.getOrNull(i)?.let { answer ->
                val description =
                    (answer.descriptionId?.getString() ?: answer.description)
                        ?: ""
                ToastEnglishButton(
                    modifier = Modifier.padding(top = if (i == 0) 0.dp else 20.dp),
                    text = description,
                    buttonColor = when (answer.answerState) {
                        QuestionModel.AnswerState.SELECTED_CORRECT, QuestionModel.AnswerState.CORRECT -> colorFF7BCF7A
                        QuestionModel.AnswerState.SELECTED_ERROR -> colorFFE3714D
                        QuestionModel.AnswerState.SELECTED_I_DO_NOT_KNOWN -> colorFF896335
                        else -> colorFFDDAF78
                    },
                    isAnimate = answer.answerState == QuestionModel.AnswerState.CORRECT,
                    enable = (answer.isAnswer && buttonState == QuizButtonState.ClickCorrect) || buttonState == QuizButtonState.CanAnswer,
                    onClick = {
                        onClickAnswer(answer)
                    })
            }
        }
    }

}

@Preview
@Composable
private fun PreviewChoiceScreen() {
    // The preview renders through QuizScreen with a Choice type in the English-to-translation
    // direction rather than calling ChoiceScreen directly.
    QuizScreen(
        QuizType.Choice(isEnToCh = true),
        0,
        {},
        {},
        null,
        true
    )
}
