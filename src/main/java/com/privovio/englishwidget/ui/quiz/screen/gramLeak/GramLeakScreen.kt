/*
 * Draws one fill-in-the-missing-letters quiz question as a stateless Compose screen. It has a card
 * with progress, a notebook star, the partly filled word, a translation and a speaker icon, then a
 * five-column grid of letter tiles, then a row with delete and confirm buttons. All state arrives
 * as parameters and every tap goes out through a callback, so the caller owns letter selection,
 * answer checking and moving on. isShowAnswerTip has three looks: null is neutral, false turns the
 * word green, and true strikes it through in red, shows question.word.text beneath it and puts a
 * next arrow over confirm.
 */
package com.privovio.englishwidget.ui.quiz.screen.gramLeak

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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.test.GramLeakModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFFD7D7D7
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

/**
 * leakWord is drawn exactly as passed in, so the caller must rebuild it whenever a letter is
 * picked or deleted for the card to reflect the change.
 */
@Composable
fun GramLeakScreen(
    question: GramLeakQuestion,
    onClickNote: () -> Unit,
    onClickPlayTTS: () -> Unit,
    isShowAnswerTip: Boolean?,
    leakWord: String,
    onCharClick: (GramLeakModel) -> Unit,
    canClickDelete: Boolean,
    canClickConfirm: Boolean,
    onClickConfirm: () -> Unit,
    onClickDelete: () -> Unit,
    onClickNextArrow: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GramLeakQuestionItem(
            question = question,
            onClickNote = onClickNote,
            onClickPlayTTS = onClickPlayTTS,
            isShowAnswer = isShowAnswerTip,
            leakWord = leakWord
        )

        // weight(1f) gives the grid only the height left between the card and the button row, so a
        // long letter list scrolls inside the grid instead of pushing the buttons off screen.
        GramLeakChoiceItem(
            modifier = Modifier.weight(1f),
            chars = question.charList,
            onClick = onCharClick
        )

        // The arrow needs isShowAnswerTip to be exactly true; both null and false hide it.
        GramLeakButtonItem(
            canClickConfirm = canClickConfirm,
            canClickDelete = canClickDelete,
            onClickConfirm = onClickConfirm,
            onClickDelete = onClickDelete,
            isShowNextArrow = isShowAnswerTip == true,
            onClickNextArrow = onClickNextArrow
        )

        // Fixed gap under the button row at the bottom of the column.
        Spacer(modifier = Modifier.height(18.dp))
    }
}

@Composable
private fun GramLeakQuestionItem(
    question: GramLeakQuestion,
    leakWord: String,
    onClickNote: () -> Unit,
    onClickPlayTTS: () -> Unit,
    isShowAnswer: Boolean?
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 45.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .background(colorFFFFEDBD),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Three equal weight(1f) slots split the row into thirds: an empty spacer, the
            // progress text and the star box, which keeps the star centred in the right third.
            Spacer(modifier = Modifier.weight(1f))
            BoldText(
                modifier = Modifier.weight(1f),
                text = "${question.position}/${question.size}",
                fontSize = 16,
                color = colorFF563C1C
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The filled star shows only while question.word.isInNotebook is true. This icon
                // does not change the notebook itself; onClickNote has to do that.
                Image(
                    painter = painterResource(
                        id = if (question.word.isInNotebook) R.drawable.ic_group_star_selected else R.drawable.ic_group_star,
                    ),
                    contentDescription = "note",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            onClickNote()
                        }
                )
            }
        }

        // The typed word keeps its 31 size in every state; only its colour and decoration follow
        // isShowAnswer.
        BoldText(
            modifier = Modifier.padding(
                top = 10.dp
            ),
            text = leakWord,
            fontSize = 31,
            color = when (isShowAnswer) {
                null -> colorFF563C1C
                true -> colorFFE3714D
                false -> colorFF7BCF7A
            },
            textDecoration = if (isShowAnswer == true) {
                TextDecoration.LineThrough
            } else {
                null
            }
        )

        // The correct spelling is added under the struck-through word only in the true state, so
        // the card grows by one line there.
        if (isShowAnswer == true) {
            BoldText(
                modifier = Modifier.padding(
                    top = 10.dp
                ),
                text = question.word.text,
                fontSize = 31,
                color = colorFF7BCF7A
            )
        }

        // The translation stays visible in all three states.
        BoldText(
            modifier = Modifier.padding(
                top = 10.dp
            ),
            text = question.word.translations,
            fontSize = 20,
            color = colorFF563C1C
        )

        // Clip comes before clickable so the press ripple is bounded to the circle, not the 34dp
        // square.
        Image(
            painter = painterResource(id = R.drawable.ic_volume),
            contentDescription = "volume",
            modifier = Modifier
                .padding(
                    top = 40.dp,
                    bottom = 20.dp
                )
                .size(34.dp)
                .clip(CircleShape)
                .clickable {
                    onClickPlayTTS()
                }
        )
    }
}

@Composable
fun GramLeakChoiceItem(
    modifier: Modifier,
    chars: List<GramLeakModel>,
    onClick: (GramLeakModel) -> Unit
) {
    // Five fixed columns split the padded width evenly; for example 12 letters fill rows of 5, 5
    // and 2, with the last row short.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 45.dp
            ),
        horizontalArrangement = Arrangement.Center
    ) {
        // No key is passed, so tiles are identified by their index in chars.
        items(chars) {
            GramLeakChoiceButtonItem(
                model = it,
                onClick = onClick
            )
        }
    }
}

@Composable
internal fun GramLeakChoiceButtonItem(
    model: GramLeakModel,
    onClick: (GramLeakModel) -> Unit
) {

    // A tile with isSelected true turns grey and stops taking clicks, so a letter cannot be picked
    // twice until the caller clears its flag.
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 5.dp)
            .size(
                width = 41.dp,
                height = 52.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(
                color = if (model.isSelected) colorFFD7D7D7 else colorFFDDAF78
            )
            .clickable(model.isSelected.not()) {
                onClick(model)
            },
        contentAlignment = Alignment.Center
    ) {
        BoldText(text = model.character, fontSize = 23, color = Color.White)
    }
}

@Composable
fun GramLeakButtonItem(
    canClickConfirm: Boolean,
    canClickDelete: Boolean,
    onClickConfirm: () -> Unit,
    onClickDelete: () -> Unit,
    isShowNextArrow: Boolean,
    onClickNextArrow: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 45.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Delete uses the same size and colours as a letter tile, so enabled and disabled states
        // look like picked and unpicked letters.
        Box(
            modifier = Modifier
                .size(
                    width = 41.dp,
                    height = 52.dp
                )
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = if (canClickDelete) colorFFDDAF78 else colorFFD7D7D7
                )
                .clickable(canClickDelete, onClick = onClickDelete),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_delete_icon),
                contentDescription = "delete"
            )
        }

        // Padding comes after weight and before clip and background, so the 28dp start gap sits
        // inside the weighted slot and stays uncoloured.
        Box(
            modifier = Modifier
                .height(52.dp)
                .weight(1f)
                .padding(
                    start = 28.dp
                )
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = if (canClickConfirm) colorFFDDAF78 else colorFFD7D7D7
                )
                .clickable(canClickConfirm, onClick = onClickConfirm),
            contentAlignment = Alignment.Center
        ) {
            BoldText(
                text = getString(id = R.string.confirm_button),
                fontSize = 20,
                color = Color.White
            )
            // The overlay covers the whole confirm box and is drawn after it, so while the arrow
            // shows, its clickable gets the taps first and any press on the button calls
            // onClickNextArrow rather than onClickConfirm.
            if (isShowNextArrow) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable {
                            onClickNextArrow()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // align(CenterEnd) overrides the box's TopStart contentAlignment, putting the
                    // arrow at the right edge, vertically centred.
                    Image(
                        painter = painterResource(id = R.drawable.ic_right_arrow),
                        contentDescription = "next_question",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp)
                    )
                }
            }
        }
    }
}

/**
 * The preview goes through QuizScreen with QuizType.GramLeak instead of calling GramLeakScreen
 * directly, so it needs no hand-built GramLeakQuestion.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewGramLeakScreen() {
    QuizScreen(
        QuizType.GramLeak,
        0,
        {},
        {

        },
        null,
        true
    )
}
