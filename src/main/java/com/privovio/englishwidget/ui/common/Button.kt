/*
 * Compose helpers that draw a filled and an outlined rounded button, each with an optional icon
 * before a bold label. Both build an infinite transition that pulses the scale between 1.0 and
 * 1.05 only when isAnimate is set. Each wraps the caller's modifier with scale, horizontal
 * padding, clipping and full width, then lays out a Row of the icon and BoldText. In the filled
 * button several parameters default to earlier ones, so the later name in each chain wins when
 * both are passed. Two previews render one of each.
 */
package com.privovio.englishwidget.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * A filled button with optional pulsing. outSidePadding and textVerticalPadding (alias
 * horizontalPadding / verticalPadding) and height are read as dp.
 * The disabled background uses the same buttonColor, so disabling does not change the fill.
 */
@Composable
fun ToastEnglishButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonColor: Color = colorFFDDAF78,
    textColor: Color = Color.White,
    outSidePadding: Int = 45,
    iconImage: Int? = null,
    textVerticalPadding: Int = 5,
    textSize: Int = 19,
    shape: Shape = RoundedCornerShape(30.dp),
    isAnimate: Boolean = false,
    enable: Boolean = true,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    borderColor: Color = Color.Transparent,
    fontSize: Int = textSize,
    cornerRadius: Int? = null,
    shadowHeight: Int = 0,
    backgroundColor: Color = buttonColor,
    color: Color = backgroundColor,
    horizontalPadding: Int = outSidePadding,
    verticalPadding: Int = textVerticalPadding,
    radius: Int? = cornerRadius,
    height: Int? = null,
    onClick: () -> Unit
) {
    // When isAnimate is false, the initial and target values are both 1.0, so scale stays at 1.0
    // and the button does not visibly move.
    val infiniteTransition = rememberInfiniteTransition("infinite")
    // The 800 ms linear tween with Reverse repeat grows from 1.0 to 1.05 and back, so one full
    // pulse takes 1600 ms.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1.0f,
        targetValue = if (isAnimate) {
            1.05f
        } else {
            1.0f
        },
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 800,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "infiniteScale"
    )

    // 背景顏色
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = color,
        disabledBackgroundColor = color
    )

    // This local value shadows the shape parameter. radius defaults to cornerRadius, which
    // defaults to null, so the shape argument is used unless one of them is given. For example,
    // radius = 8 gives RoundedCornerShape(8.dp) for both the clip and the border.
    val shape = radius?.let { RoundedCornerShape(it.dp) } ?: shape
    // Scale comes first, so the padded and clipped area grows as a whole. Padding comes before
    // fillMaxWidth, so the button spans the width minus twice horizontalPadding, which is 90 dp
    // narrower by default. The 2 dp border is always drawn, but it is invisible with the
    // transparent default. Height is fixed only when height is non-null.
    val buttonModifier = modifier
        .scale(scale)
        .padding(horizontal = horizontalPadding.dp)
        .clip(shape)
        .fillMaxWidth()
        .border(2.dp, borderColor, shape)
        .then(if (height != null) Modifier.height(height.dp) else Modifier)
    // 按鈕
    Button(
        onClick = {
            onClick.invoke()
        },
        modifier = buttonModifier,
        enabled = enable,
        elevation = if (shadowHeight > 0) ButtonDefaults.elevation(shadowHeight.dp) else elevation,
        colors = colors,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // iconImage is a drawable resource id. When it is null, only the label is shown.
                iconImage?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 12.dp)
                    )
                }

                // fontSize defaults to textSize and verticalPadding defaults to
                // textVerticalPadding, so passing the later name overrides the earlier one.
                BoldText(
                    modifier = Modifier.padding(vertical = verticalPadding.dp),
                    color = textColor,
                    text = text,
                    textSize = fontSize
                )
            }
        }
    )
}

/**
 * An outlined version of ToastEnglishButton with a white fill and colored text by default. It
 * takes no borderColor. containerColor is another name for buttonColor; maxLines caps the label.
 */
@Composable
fun ToastEnglishOutLinedButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonColor: Color = Color.White,
    textColor: Color = colorFFDDAF78,
    outSidePadding: Int = 45,
    iconImage: Int? = null,
    textVerticalPadding: Int = 5,
    textSize: Int = 19,
    shape: Shape = RoundedCornerShape(30.dp),
    isAnimate: Boolean = false,
    enable: Boolean = true,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    containerColor: Color = buttonColor,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit
) {
    // This is the same pulse as the filled button: scale stays at 1.0 unless isAnimate is set.
    val infiniteTransition = rememberInfiniteTransition("infinite")
    val scale by infiniteTransition.animateFloat(
        initialValue = 1.0f,
        targetValue = if (isAnimate) {
            1.05f
        } else {
            1.0f
        },
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 800,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "infiniteScale"
    )
    // The outline takes the text color, so the 1 dp border and the label always match.
    val stroke = BorderStroke(1.dp, textColor)

    // 背景顏色
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = containerColor,
        disabledBackgroundColor = containerColor
    )

    // Unlike the filled button, there is no border modifier and no height option here, because
    // OutlinedButton draws the stroke along shape itself.
    val buttonModifier = modifier
        .scale(scale)
        .padding(horizontal = outSidePadding.dp)
        .clip(shape)
        .fillMaxWidth()
    // elevation is passed through unchanged, since there is no shadowHeight override in this
    // variant.
    OutlinedButton(
        onClick = {
            onClick.invoke()
        },
        modifier = buttonModifier,
        enabled = enable,
        elevation = elevation,
        shape = shape,
        border = stroke,
        colors = colors,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is optional in the same way as in the filled button, with 12 dp of
                // space before the label.
                iconImage?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 12.dp)
                    )
                }
                // With the default maxLines of Int.MAX_VALUE, the label wraps without limit.
                BoldText(
                    modifier = Modifier.padding(vertical = textVerticalPadding.dp),
                    color = textColor,
                    text = text,
                    textSize = textSize,
                    maxLines = maxLines
                )
            }
        }
    )
}

/**
 * This preview shows the filled button with a share icon.
 */
@Preview
@Composable
private fun ToastEnglishButtonPreview() {
    // textVerticalPadding = 0 removes the label's vertical padding. The empty onClick does
    // nothing.
    ToastEnglishButton(
        text = getString(R.string.hello),
        iconImage = R.drawable.ic_share,
        textVerticalPadding = 0,
        onClick = {

        }
    )
}

/**
 * This preview shows the outlined button with no icon.
 */
@Preview
@Composable
private fun ToastEnglishOutlinedButtonPreview() {
    // iconImage = null shows the label alone, with no icon spacing.
    ToastEnglishOutLinedButton(
        text = getString(R.string.hello),
        iconImage = null,
        textVerticalPadding = 0,
        onClick = {

        }
    )
}
