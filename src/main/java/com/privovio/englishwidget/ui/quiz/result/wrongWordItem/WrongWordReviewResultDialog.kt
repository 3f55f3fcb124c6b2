/*
 * Shows a modal result card after a review of frequently mistaken words, picking its message,
 * highlight color and picture by whether the given NoteFrom is AlreadyKnow or any other case. The
 * text is one annotated string whose second part is colored, followed by an image, a divider and a
 * full-width button that only forwards to the caller's onClick. Two previews render each branch.
 */
package com.privovio.englishwidget.ui.quiz.result.wrongWordItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF62BCFF
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFFB67EEF

/*
* Result dialog shown after reviewing frequently mistaken words
* */
@Composable
fun WrongWordReviewResultDialog(
    noteFrom: NoteFrom,
    onClick: () -> Unit
) {
    // With an empty onDismissRequest, back presses and outside taps do nothing, so the dialog
    // stays up until the caller stops composing it, typically in response to onClick.
    Dialog(
        onDismissRequest = { }
    ) {
        // Clipping comes before background so the white fill is cut to the rounded corners;
        // swapping them would paint square corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This flag drives the span color and the image, while the text branches repeat the
            // type check so that the smart cast exposes knowCount.
            val fromAlreadyKnow = noteFrom is NoteFrom.AlreadyKnow
            val beginningPart = if (noteFrom is NoteFrom.AlreadyKnow) {
                // The line break puts the learned-count sentence under the praise; the other
                // branch adds no break, so its notice follows the prompt directly.
                getString(R.string.youre_amazing) + "\n"
            } else {
                getString(R.string.login_prompt)
            }
            // For AlreadyKnow(3) this yields the praise string, a line break, then "你學會 3 個常錯單字"
            // in colorFF7BCF7A; any other NoteFrom yields the prompt plus the notice in
            // colorFFB67EEF.
            val descriptionText = buildAnnotatedString {
                append(beginningPart)
                // The span color overrides the Text's colorFF555555 only for this appended part;
                // the beginning part keeps the gray.
                withStyle(style = SpanStyle(color = if (fromAlreadyKnow) {
                    colorFF7BCF7A
                } else {
                    colorFFB67EEF
                })) {
                    this.append(
                        if (noteFrom is NoteFrom.AlreadyKnow) {
                            "你學會 ${noteFrom.knowCount} 個常錯單字"
                        } else {
                            getString(R.string.frequent_mistakes_notice)
                        }
                    )
                }
            }
            Text(
                modifier = Modifier.padding(vertical = 15.dp),
                text = descriptionText,
                color = colorFF555555,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,

                )
            // The illustration follows the same flag as the highlight color, so text and picture
            // always match the branch.
            Image(
                modifier = Modifier
                    .padding(bottom = 15.dp),
                painter = painterResource(
                    id = if (fromAlreadyKnow) {
                        R.drawable.ic_is_zero_wrong
                    } else {
                        R.drawable.ic_wrong_frequently
                    }
                ),
                contentDescription = null
            )
            Divider()
            // The button does no closing or state change itself; everything after the tap is left
            // to the caller's onClick.
            Button(modifier = Modifier
                .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                onClick = {
                    onClick()
                }) {
                Text(
                    modifier = Modifier,
                    text = getString(R.string.got_it),
                    color = colorFF62BCFF,
                    textAlign = TextAlign.Center,
                    fontSize = 18.nonScaledSp
                )
            }
        }
    }
}

/**
 * Renders the non-AlreadyKnow branch: prompt, purple notice and the frequent-mistake picture.
 */
@Composable
@Preview
private fun PreviewWrongWordReviewResultDialogFromWrongFrequently() {
    WrongWordReviewResultDialog(
        noteFrom = NoteFrom.WrongFrequently,
        onClick = {}
    )
}

/**
 * Renders the AlreadyKnow branch with a count of 3, showing the green learned-count line.
 */
@Composable
@Preview
private fun PreviewWrongWordReviewResultDialogFromAlreadyKnow() {
    WrongWordReviewResultDialog(
        noteFrom = NoteFrom.AlreadyKnow(3),
        onClick = {}
    )
}
