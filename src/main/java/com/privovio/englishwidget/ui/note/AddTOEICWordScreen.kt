/*
 * Builds three Compose layouts that invite the user to add test words. Each layout is a card with
 * a heading, artwork or a message, and a rounded reward button whose only action is the caller's
 * onClick callback. The two full-height variants put a notice line above a white card. The compact
 * variant pins a single-row card to the bottom of the available space. Every card draws a rotated
 * purple tag with the recommend string over its children in a drawWithContent block, placed from
 * the card's top-left corner by fixed pixel offsets, and no state is held beyond the remembered
 * text measurer.
 */
package com.privovio.englishwidget.ui.note

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * Full-height layout: a notice line, then a rounded white card holding a reward heading, artwork,
 * a motto line and a reward button. The recommend text is read here, during composition, and
 * captured by the draw lambda below.
 */
@Composable
fun AddTOEICWordScreen(onClick: () -> Unit) {
    val recommend = getString(R.string.recommend)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The measurer is remembered across recompositions, so the draw block can measure the tag
        // text on every draw pass without building a new measurer. The style sets only the tag's
        // font, weight and size.
        val textMeasurer = rememberTextMeasurer()
        val toeicTextStyle = TextStyle(
            fontFamily = boldFontFamily,
            fontWeight = FontWeight.W700,
            fontSize = 15.nonScaledSp,
        )
        // Notice line above the card, with 24dp of space above and below it.
        Text(
            modifier = Modifier.padding(vertical = 24.dp),
            text = getString(R.string.no_word_notes),
            color = colorFF896335,
            fontFamily = boldFontFamily,
            fontWeight = FontWeight.W700,
            fontSize = 15.nonScaledSp,
        )
        // Modifier order matters here. Clip comes before background and drawWithContent, so both
        // the white fill and the tilted tag are cut to the 13dp rounded outline, and any part of
        // the tag that falls outside the card is not drawn.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .clip(RoundedCornerShape(size = 13.dp))
                .background(color = Color.White)
                .drawWithContent {
                    // Drawing the children first makes the tag paint over them. Moving this call
                    // after the tag drawing would hide the tag under the card's content.
                    drawContent()
                    // Tilted "recommend" tag near the card's top-left corner
                    val textSize = 130f
                    // A negative angle rotates counterclockwise. Rotate inside withTransform
                    // pivots around the card's center by default, not around the tag.
                    val tiltDegrees = -22f
                    val tagColor = colorFFB67EEF

                    // DrawScope's center is (width/2, height/2), so this local shadows it with the
                    // top-left corner. For a 600×400 px card, (300,200) minus (300,200) gives
                    // (0,0).
                    val center = Offset(center.x - size.width / 2, center.y - size.height / 2)

                    // These offsets and textSize are raw pixels, while the rectangle size below is
                    // dp converted to pixels. Starting from (0,0), the rectangle begins at
                    // (150,-85) and the text at (150+130-10, -85) = (270,-85), before rotation.
                    val startOffset = Offset(center.x + 150f, center.y - 85f)
                    val endOffset = Offset(startOffset.x + textSize - 10f, startOffset.y)

                    withTransform({
                        rotate(degrees = tiltDegrees)
                    }) {
                        // Measured on every draw pass. The resulting layout is positioned only by
                        // endOffset when drawn.
                        val textLayoutResult =
                            textMeasurer.measure(AnnotatedString(recommend), toeicTextStyle)
                        val rectTopLeft = Offset(startOffset.x, startOffset.y)
                        // A 130×22 dp rectangle is 260×44 px at density 2.0 and 390×66 px at
                        // density 3.0. It grows with density while its pixel start point and the
                        // text's pixel offset stay fixed.
                        val rectSize =
                            Size(width = 130.dp.toPx(), height = 22.dp.toPx())

                        // The rectangle is drawn before the text so the white text lands on the
                        // purple fill rather than under it.
                        drawRect(tagColor, topLeft = rectTopLeft, size = rectSize)

                        // endOffset is taken as the top-left corner of the measured text layout,
                        // inside the same rotation as the rectangle.
                        drawText(textLayoutResult, Color.White, endOffset)
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Centered reward heading in the tag's purple, larger than the surrounding 15-unit
            // text.
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = getString(R.string.share_level_test_reward),
                textAlign = TextAlign.Center,
                color = colorFFB67EEF,
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700,
                fontSize = 23.nonScaledSp
            )

            // A null contentDescription marks the artwork as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.toast_paper),
                contentDescription = null,
                modifier = Modifier.padding(top = 16.dp)
            )
            // Motto line between the artwork and the button, in the same brown as the notice line.
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = getString(R.string.friend_find_motto),
                color = colorFF896335,
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700,
                fontSize = 15.nonScaledSp
            )

            // contentPadding is zeroed so the Row's 8dp vertical and 18dp horizontal padding alone
            // sets the space around the badge and label. The lambda only forwards the press to the
            // caller.
            Button(
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                shape = RoundedCornerShape(size = 30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFFDDAF78,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(all = 0.dp),
                onClick = {
                    onClick.invoke()
                }
            ) {
                Row(
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 18.dp),
                ) {
                    // The 2dp end padding sits inside the 20dp width, leaving 18dp for the badge
                    // drawing itself.
                    Image(
                        painterResource(id = R.drawable.point_badge),
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 20.dp, height = 16.dp)
                            .padding(end = 2.dp)
                    )

                    // stringResource formats the resource with 5000 as its format argument. The
                    // amount is fixed here rather than passed in by the caller.
                    Text(
                        text = stringResource(R.string.share_get_dollar, 5000),
                        color = Color.White,
                        fontFamily = boldFontFamily,
                        fontWeight = FontWeight.W700,
                        fontSize = 15.nonScaledSp
                    )
                }

            }
        }
    }
}

/**
 * Same structure and tag geometry as AddTOEICWordScreen, differing only in the heading and message
 * strings. A change to the tag offsets or sizes has to be made in both functions to keep the two
 * cards matching.
 */
@Composable
fun AddTOEICWordShareScreen(onClick: () -> Unit) {
    val recommend = getString(R.string.recommend)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val textMeasurer = rememberTextMeasurer()
        val toeicTextStyle = TextStyle(
            fontFamily = boldFontFamily,
            fontWeight = FontWeight.W700,
            fontSize = 15.nonScaledSp,
        )
        Text(
            modifier = Modifier.padding(vertical = 24.dp),
            text = getString(R.string.no_word_notes),
            color = colorFF896335,
            fontFamily = boldFontFamily,
            fontWeight = FontWeight.W700,
            fontSize = 15.nonScaledSp,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .clip(RoundedCornerShape(size = 13.dp))
                .background(color = Color.White)
                .drawWithContent {
                    drawContent()
                    // Tilted "recommend" tag near the card's top-left corner
                    val textSize = 130f
                    val tiltDegrees = -22f
                    val tagColor = colorFFB67EEF

                    val center = Offset(center.x - size.width / 2, center.y - size.height / 2)

                    // Same pixel offsets as the first screen: the rectangle starts at (150,-85)
                    // and the text at (270,-85) from the card's top-left corner.
                    val startOffset = Offset(center.x + 150f, center.y - 85f)
                    val endOffset = Offset(startOffset.x + textSize - 10f, startOffset.y)

                    withTransform({
                        rotate(degrees = tiltDegrees)
                    }) {
                        val textLayoutResult =
                            textMeasurer.measure(AnnotatedString(recommend), toeicTextStyle)
                        val rectTopLeft = Offset(startOffset.x, startOffset.y)
                        val rectSize =
                            Size(width = 130.dp.toPx(), height = 22.dp.toPx())

                        drawRect(tagColor, topLeft = rectTopLeft, size = rectSize)

                        drawText(textLayoutResult, Color.White, endOffset)
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Wordpack claim heading replaces the level-test reward heading of the first screen.
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = getString(R.string.toefl_wordpack_claim),
                textAlign = TextAlign.Center,
                color = colorFFB67EEF,
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700,
                fontSize = 23.nonScaledSp
            )

            Image(
                painter = painterResource(id = R.drawable.toast_paper),
                contentDescription = null,
                modifier = Modifier.padding(top = 16.dp)
            )
            // Message about frequently tested words replaces the motto line of the first screen.
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = getString(R.string.note_frequent_test_words),
                color = colorFF896335,
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700,
                fontSize = 15.nonScaledSp
            )

            Button(
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                shape = RoundedCornerShape(size = 30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFFDDAF78,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(all = 0.dp),
                onClick = {
                    onClick.invoke()
                }
            ) {
                Row(
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 18.dp),
                ) {
                    Image(
                        painterResource(id = R.drawable.point_badge),
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 20.dp, height = 16.dp)
                            .padding(end = 2.dp)
                    )

                    // Same fixed 5000 format argument as the other two buttons.
                    Text(
                        text = stringResource(R.string.share_get_dollar, 5000),
                        color = Color.White,
                        fontFamily = boldFontFamily,
                        fontWeight = FontWeight.W700,
                        fontSize = 15.nonScaledSp
                    )
                }

            }
        }
    }
}

/**
 * Compact layout. Arrangement.Bottom places one elevated card at the foot of the full-size column,
 * with the heading text and the reward button side by side in a fixed-height row.
 */
@Composable
fun AddTOEICWordHasNoteScreen(onClick: () -> Unit) {
    val recommend = getString(R.string.recommend)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A Material Surface clips its content to its shape, so the tag drawn by the Row is cut to
        // the 15dp rounded outline. The 28dp and 55dp padding sits outside the card and keeps it
        // clear of the screen edges.
        Surface(
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 55.dp),
            shape = RoundedCornerShape(size = 15.dp),
            elevation = 4.dp
        ) {
            val textMeasurer = rememberTextMeasurer()
            val toeicTextStyle = TextStyle(
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700,
                fontSize = 15.nonScaledSp,
            )
            // The row height is fixed at 77dp. With SpaceEvenly, leftover width is split into
            // equal gaps before, between and after the text and the button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(77.dp)
                    .drawWithContent {
                        drawContent()
                        // Tilted "recommend" tag near the card's top-left corner
                        val textSize = 130f
                        val tiltDegrees = -22f
                        val tagColor = colorFFB67EEF

                        // As on the full screens, this evaluates to the top-left corner (0,0) of
                        // the row.
                        val center =
                            Offset(center.x - size.width / 2, center.y - size.height / 2)

                        // The offsets differ from the full screens. The rectangle starts at
                        // (0,-130) and the text at (0+130-40, -130) = (90,-130), subtracting 40 px
                        // instead of 10.
                        val startOffset = Offset(center.x, center.y - 130f)
                        val endOffset = Offset(startOffset.x + textSize - 40f, startOffset.y)

                        withTransform({
                            rotate(degrees = tiltDegrees)
                        }) {
                            val textLayoutResult =
                                textMeasurer.measure(AnnotatedString(recommend), toeicTextStyle)
                            val rectTopLeft = Offset(startOffset.x, startOffset.y)
                            val rectSize =
                                Size(width = 130.dp.toPx(), height = 22.dp.toPx())

                            drawRect(tagColor, topLeft = rectTopLeft, size = rectSize)

                            drawText(textLayoutResult, Color.White, endOffset)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 25dp start padding adds to the SpaceEvenly gap on the left. The heading uses
                // an 18-unit size, smaller than the full screens' headings.
                Text(
                    modifier = Modifier.padding(start = 25.dp),
                    text = getString(R.string.share_test_testpack),
                    textAlign = TextAlign.Center,
                    color = colorFFB67EEF,
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700,
                    fontSize = 18.nonScaledSp
                )

                // 10dp on every side around the button keeps it off the row's edges inside the
                // 77dp height.
                Button(
                    modifier = Modifier.padding(10.dp),
                    shape = RoundedCornerShape(size = 30.dp),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = colorFFDDAF78,
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(all = 0.dp),
                    onClick = {
                        onClick.invoke()
                    }
                ) {
                    Row(
                        modifier = Modifier.padding(vertical = 8.dp, horizontal = 18.dp),
                    ) {
                        Image(
                            painterResource(id = R.drawable.point_badge),
                            contentDescription = null,
                            modifier = Modifier
                                .size(width = 20.dp, height = 16.dp)
                                .padding(end = 2.dp)
                        )

                        // Same fixed 5000 format argument as the other two buttons.
                        Text(
                            text = stringResource(R.string.share_get_dollar, 5000),
                            color = Color.White,
                            fontFamily = boldFontFamily,
                            fontWeight = FontWeight.W700,
                            fontSize = 15.nonScaledSp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the full-height screen in the IDE preview. The empty trailing lambda satisfies the
 * required onClick parameter.
 */
@Preview
@Composable
private fun PreviewAddTOEIC() {
    AddTOEICWordScreen() {

    }
}

/**
 * Renders the compact bottom-card variant with a no-op callback.
 */
@Preview
@Composable
private fun PreviewAddTOEICHasNote() {
    AddTOEICWordHasNoteScreen() {

    }
}
