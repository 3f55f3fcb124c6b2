/*
 * Draws a card pinned to the bottom of its container that shows today's contribution and a button
 * for team mode. The caller supplies the contribution number and the click handler. The card holds
 * no state of its own, so it redraws only when those arguments change. The text column on the left
 * and the button on the right share a single row inside the elevated surface.
 */
package com.privovio.englishwidget.ui.team

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * Contribution is only read for display and onClick is handed straight to the button, so every
 * action on this card is up to the caller.
 */
@Composable
fun TeamFloatItem(
    contribution: Int,
    onClick: () -> Unit
) {
    // Filling the whole available space and arranging children at the bottom is what keeps the
    // card at the base of whatever container holds it.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The card keeps 12dp from the sides and 24dp above and below, with 15dp rounded corners
        // and a 4dp shadow.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 24.dp),
            shape = RoundedCornerShape(15.dp),
            elevation = 4.dp
        ) {
            // SpaceAround gives equal spare width around both the text column and the button, so
            // neither sticks to the card edge.
            Row(
                modifier = Modifier
                    .padding(vertical = 18.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The label and number are built as one annotated string so they share a
                    // single Text, with only the number in green. For example, contribution 40
                    // shows the label followed by a green "+40". The plus sign is added without
                    // checking the value's sign.
                    val string = buildAnnotatedString {
                        append(getString(id = R.string.todays_contribution))
                        withStyle(style = SpanStyle(color = colorFF7BCF7A)) {
                            append("+${contribution}")
                        }
                    }
                    Text(
                        text = string,
                        fontSize = 17.nonScaledSp,
                        fontWeight = FontWeight.W500,
                        fontFamily = boldFontFamily
                    )
                    Text(
                        text = getString(id = R.string.team_task_completion),
                        fontSize = 14.nonScaledSp,
                        fontWeight = FontWeight.W500,
                        fontFamily = boldFontFamily
                    )
                }

                // Zero content padding removes the button's default inner spacing, so the inner
                // row's 20dp vertical padding alone sets the button's height.
                Button(
                    onClick = onClick,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorFFDDAF78,
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .fillMaxWidth()
                    ) {
                        // A null content description marks the icon as decorative, and the label
                        // next to it carries the meaning; the 10dp end padding keeps the two
                        // apart.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_group_logo_white),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 10.dp)
                        )
                        Text(
                            text = getString(id = R.string.team_model),
                            fontSize = 16.nonScaledSp,
                            fontWeight = FontWeight.W500,
                            fontFamily = boldFontFamily,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview passes 40 and a click handler that does nothing, so it should show a green "+40" and
 * a button that does nothing when tapped.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewTeamFloatItem() {
    TeamFloatItem(
        contribution = 40,
        onClick = {}
    )
}
