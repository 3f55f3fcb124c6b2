/*
 * Fits text to its box by drawing nothing until a layout fits. Each overflowing layout lowers a
 * scale factor, which recomposes the Text at a smaller size. The first layout that fits, or the
 * one at the smallest size, flips a flag that lets drawing through. Both the scale and the flag
 * reset when the text or the start size changes.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import com.privovio.englishwidget.extension.nonScaledSp

/**
 * Text that starts at its largest size and shrinks by 10% per layout pass until it fits its
 * maxLines and width (down to a third of the start size). The start size is the first of
 * maxFontSize / maxTextSize / fontSize / textSize / size (sp, not scaled by the system font
 * scale), else the style's font size. initText, when given, replaces text; annotatedText, when
 * given, replaces both.
 */
@Composable
fun AutoSizeText(
    text: String = "",
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = Color.Unspecified,
    textColorRes: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    textStyle: TextStyle? = null,
    size: Int? = null,
    fontSize: Int? = null,
    maxFontSize: Int? = null,
    maxTextSize: Int? = null,
    textSize: Int? = null,
    initText: String? = null,
    annotatedText: AnnotatedString? = null,
) {
    val baseStyle = textStyle ?: style
    // Example: with maxFontSize null and fontSize 20 the start is 20 non-scaled sp. If every size
    // is null and the style's size is Unspecified, no shrinking happens and the first layout is
    // drawn.
    val startSize: TextUnit = (maxFontSize ?: maxTextSize ?: fontSize ?: textSize ?: size)?.nonScaledSp
        ?: baseStyle.fontSize
    // color wins over textColor, then textColorRes. If all three are Unspecified, Text takes its
    // colour from the style.
    val textColorToUse = when {
        color != Color.Unspecified -> color
        textColor != Color.Unspecified -> textColor
        else -> textColorRes
    }
    var scale by remember(text, initText, annotatedText, startSize) { mutableStateOf(1f) }
    var readyToDraw by remember(text, initText, annotatedText, startSize) { mutableStateOf(false) }
    // softWrap is off for a single line, so long text overflows its width instead of wrapping, and
    // onTextLayout sees that and shrinks it.
    Text(
        text = annotatedText ?: AnnotatedString(initText ?: text),
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        color = textColorToUse,
        fontSize = if (startSize.isSpecified) startSize * scale else TextUnit.Unspecified,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        textDecoration = textDecoration,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = maxLines != 1,
        style = baseStyle,
        onTextLayout = { result ->
            if ((result.didOverflowWidth || result.didOverflowHeight || result.hasVisualOverflow) &&
                startSize.isSpecified && scale > 0.34f
            ) {
                // The scale runs 1, 0.9, 0.81 and so on. 0.9^10 ≈ 0.349 still passes the 0.34
                // check, so there are at most 11 shrinks, ending near 0.314. For example, 30 sp
                // ends near 9.4 sp.
                scale *= 0.9f
            } else {
                // This branch is also reached when the smallest size still overflows, so the text
                // is always drawn in the end, clipped according to overflow.
                readyToDraw = true
            }
        }
    )
}
