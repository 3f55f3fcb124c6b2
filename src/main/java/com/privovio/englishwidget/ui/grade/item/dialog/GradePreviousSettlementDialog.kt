/*
 * Shows a modal dialog telling the user their grade was lowered to a given level, with that
 * grade's picture and a button to start a new season. Of the Grade passed in, only its name and
 * image are read. The dialog does not hide itself. A dismiss request calls onDismissClick and the
 * button calls onStartClick, so the caller decides when to stop composing the dialog.
 */
package com.privovio.englishwidget.ui.grade.item.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.getColorFF896335
import com.privovio.englishwidget.ui.theme.getColorFF969696
import com.privovio.englishwidget.ui.theme.getColorFFDDAF78

@Composable
fun GradePreviousSettlementDialog(
    grade: Grade,
    onStartClick: () -> Unit,
    onDismissClick: () -> Unit
) {
    // Dialog raises this request on a back press or a tap outside the card. Since the caller owns
    // visibility, this is the only close path apart from the start button.
    Dialog(onDismissRequest = { onDismissClick() }) {
        // The clip comes before the background so the white fill follows the 25dp rounded corners.
        // In the reverse order the card would be painted with square corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(25.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BoldText(
                    text = getString(R.string.rank_decreased),
                    color = getColorFFDDAF78(),
                    fontSize = 26,
                )
                // Builds one sentence from five pieces: the localized prefix, a space, the grade
                // name, a space and the localized level word. Only the name gets the gold
                // underline span; the rest keeps the brown base color. With the preview grade, the
                // underlined segment is its name.
                BoldText(
                    text = buildAnnotatedString {
                        append(getString(R.string.dropped_to))
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                color = getColorFFDDAF78(),
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append(grade.name)
                        }
                        append(" ")
                        append(getString(R.string.level))
                    },
                    color = getColorFF896335(),
                    fontSize = 18
                )
                // The image loads asynchronously from grade.image. The fixed 210×170dp size keeps
                // the card from changing height while the image loads or if it fails.
                AsyncImage(
                    model = grade.image,
                    contentDescription = "grade",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 20.dp)
                        .size(width = 210.dp, height = 170.dp)
                )
                BoldText(
                    modifier = Modifier.padding(bottom = 20.dp),
                    text = getString(R.string.no_discouraged_start_new_season),
                    color = getColorFF969696(),
                    fontSize = 18
                )
                // This button is the only explicit action and does not close the dialog by itself.
                ToastEnglishButton(
                    text = getString(R.string.starting_new_season),
                    horizontalPadding = 0,
                    verticalPadding = 7,
                    onClick = { onStartClick() }
                )
            }
        }
    }
}

/**
 * Sample grade for the design preview. Only its name and image affect what is drawn; the id, total
 * and rate fields are not used by this dialog.
 */
@Preview
@Composable
private fun PreviewGradePreviousSettlementDialog() {
    GradePreviousSettlementDialog(
        grade = Grade(
            id = 1,
            image = "https://cdn.example/images/grade-image.png",
            lockedImage = "https://cdn.example/images/grade-img.png",
            name = "勇士",
            total = 30,
            upgradeRate = 15,
            downgradeRate = 15,
            noChangeRate = -1
        ),
        onStartClick = {},
        onDismissClick = {}
    )
}
