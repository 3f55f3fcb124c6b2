/*
 * Provides composable text helpers that pair the app's bold or regular font family with a size
 * given as a plain Int. Each BoldText and NormalText overload first resolves its alias parameters
 * to one value each. It then takes one of two paths: Compose Text when autoSize is false, or
 * AutoSizeText otherwise, which gets the same style plus lineHeight and the integer size.
 * OutlineText draws outlined lettering on a native canvas with two framework Paints, and
 * MultipleColorText builds one annotated string with a colour span per piece. No state is shared
 * between the functions; each builds its style afresh on every composition.
 */
package com.privovio.englishwidget.ui.common

import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.dpToPx
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.regularFontFamily

/**
 * Several parameters form alias chains whose defaults fall back to earlier ones, so the last one
 * passed wins: content over text, maxTextSize over textSize over fontSize over size, colorInt over
 * textColor over color, and align over textAlign. For example, size = 18 with maxTextSize = 12
 * renders at 12. Passing a String as text selects this overload rather than the AnnotatedString
 * one.
 */
@Composable
fun BoldText(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = Color.Unspecified,
    size: Int = 14,
    textAlign: TextAlign = TextAlign.Center,
    textDecoration: TextDecoration? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight = FontWeight.Bold,
    lineHeight: TextUnit = TextUnit.Unspecified,
    autoSize: Boolean = false,
    textColor: Color = color,
    fontSize: Int = size,
    textSize: Int = fontSize,
    content: String = text,
    maxTextSize: Int = textSize,
    colorInt: Color = textColor,
    align: TextAlign = textAlign
) {
    // Rebinding the names to the resolved alias values lets the body use only text, textSize,
    // textColor and textAlign; the suppression silences the shadowing warning this causes.
    @Suppress("NAME_SHADOWING") val text = content
    @Suppress("NAME_SHADOWING") val textSize = maxTextSize
    @Suppress("NAME_SHADOWING") val textColor = colorInt
    @Suppress("NAME_SHADOWING") val textAlign = align
    // lineHeight reaches only the AutoSizeText branch below; the plain Text branch does not use
    // it.
    if (autoSize.not()) {
        // The Int size becomes its sp value as a float (14 becomes 14f) and goes through
        // nonScaledSp to form the font size; every function in this file uses this same
        // conversion.
        Text(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = boldFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    } else {
        // Besides the same style, AutoSizeText receives lineHeight and the resolved integer size
        // as a separate argument.
        AutoSizeText(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = boldFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            maxLines = maxLines,
            size = textSize
        )
    }
}

/**
 * Uses the same alias chains and branching as the String BoldText, but with regularFontFamily and
 * FontWeight.Normal by default. Here text comes before modifier, so a positional call passes the
 * string first.
 */
@Composable
fun NormalText(
    text: String = "",
    color: Color = Color.Unspecified,
    size: Int = 14,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    textDecoration: TextDecoration? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
    autoSize: Boolean = false,
    textColor: Color = color,
    fontSize: Int = size,
    textSize: Int = fontSize,
    content: String = text,
    maxTextSize: Int = textSize,
    colorInt: Color = textColor,
    align: TextAlign = textAlign
) {
    // These rebindings make the last alias in each chain the value used below, exactly as in
    // BoldText.
    @Suppress("NAME_SHADOWING") val text = content
    @Suppress("NAME_SHADOWING") val textSize = maxTextSize
    @Suppress("NAME_SHADOWING") val textColor = colorInt
    @Suppress("NAME_SHADOWING") val textAlign = align
    // As in BoldText, lineHeight is only used when autoSize is true.
    if (autoSize.not()) {
        Text(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = regularFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    } else {
        AutoSizeText(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = regularFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            maxLines = maxLines,
            size = textSize
        )
    }
}

/**
 * text is the final alias for annotatedString, and the textColor and textSize chains resolve as in
 * the String version. There is no colorInt, maxTextSize or align alias here. Colours set in
 * SpanStyles inside the annotated string take precedence over textColor for their ranges.
 */
@Composable
fun BoldText(
    annotatedString: AnnotatedString = AnnotatedString(""),
    color: Color = Color.Unspecified,
    size: Int = 14,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    textDecoration: TextDecoration? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight = FontWeight.Bold,
    lineHeight: TextUnit = TextUnit.Unspecified,
    autoSize: Boolean = false,
    textColor: Color = color,
    fontSize: Int = size,
    textSize: Int = fontSize,
    text: AnnotatedString = annotatedString
) {
    // Rebinding makes the text alias win over annotatedString for the rest of the body.
    @Suppress("NAME_SHADOWING") val annotatedString = text
    if (autoSize.not()) {
        Text(
            text = annotatedString,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = boldFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    } else {
        // The annotated string goes to AutoSizeText under annotatedText rather than text.
        AutoSizeText(
            annotatedText = annotatedString,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = boldFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            maxLines = maxLines,
            size = textSize
        )
    }
}

/**
 * text has no default here, so callers must always supply it. The only alias chains are textColor
 * from color and textSize from fontSize from size.
 */
@Composable
fun NormalText(
    text: AnnotatedString,
    color: Color = Color.Unspecified,
    size: Int = 14,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    textDecoration: TextDecoration? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
    autoSize: Boolean = false,
    textColor: Color = color,
    fontSize: Int = size,
    textSize: Int = fontSize
) {
    if (autoSize.not()) {
        Text(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = regularFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    } else {
        // Passes the annotated string as annotatedText, like the annotated BoldText.
        AutoSizeText(
            annotatedText = text,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = textSize.sp.value.nonScaledSp
            ),
            fontWeight = fontWeight,
            fontFamily = regularFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            maxLines = maxLines,
            size = textSize
        )
    }
}

/**
 * Draws text twice at the same spot, first as a wide stroke in backgroundColor and then filled in
 * wordColor, to give outlined lettering. x and y (or overrideWidth and overrideHeight) are the
 * intended centre of the text inside the Canvas.
 */
@Composable
fun OutlineText(
    modifier: Modifier = Modifier,
    text: String,
    size: Int,
    x: Float = 0f,
    y: Float = 0f,
    wordColor: Color,
    backgroundColor: Color = Color.White,
    overrideWidth: Float = x,
    overrideHeight: Float = y
) {
    // When only x and y are given, these resolve to them; overrideWidth and overrideHeight replace
    // them as the centre point when passed.
    @Suppress("NAME_SHADOWING") val x = overrideWidth
    @Suppress("NAME_SHADOWING") val y = overrideHeight
    // 获取context对象用于获取字体
    val context = LocalContext.current
    //资源字体转换为Typeface(实际是android.graphics中的对象)
    val typeface =
        ResourcesCompat.getFont(context, R.font.gen_jyuu_gothic_p_bold)

    //构造用于画描边的Paint
    val strokePaint = Paint().asFrameworkPaint().apply {

        //反锯齿
        isAntiAlias = true

        //设置为空心，这样才能显示描边效果
        style = android.graphics.Paint.Style.STROKE

        //设置字体大小(Canvas显示文字时API只提供px为单位的大小)
        textSize = context.dpToPx(size.toFloat())

        //设置画笔颜色(描边使用的颜色)
        color = backgroundColor.toArgb()

        //设置画笔宽度(描边的宽度)
        strokeWidth = 12f

        //斜接上限
        strokeMiter = 10f

        //转角类型
        strokeJoin = android.graphics.Paint.Join.ROUND

        //设置字体样式
        this.typeface = typeface
    }

    //获取需要绘制字体的宽高
    val rect = Rect()
    // These hold pixel bounds measured with the stroke paint, so they use the same typeface and
    // text size as the drawn text. They stay 0 if measuring throws. The Spacer below converts them
    // to dp through the current density, so the Box is at least as large as the measured text.
    var textHeight = 0
    var textWidth = 0
    try {
        // getTextBounds reports glyph bounds relative to the baseline origin, so rect.top is
        // usually negative; height() and width() give the extent regardless of that offset.
        strokePaint.getTextBounds(text, 0, text.length, rect)
        //计算在字体的框
        textHeight = rect.height()
        textWidth = rect.width()
    } catch (e: Exception) {
        // 测量失败时宽高保持为0
    }

    //构造实际写字使用的paint
    val textPaint = Paint().asFrameworkPaint().apply {
        //反锯齿
        isAntiAlias = true

        //设置为实心
        style = android.graphics.Paint.Style.FILL

        //重设字体大小
        textSize = context.dpToPx(size.toFloat())

        //设置字体颜色
        color = wordColor.toArgb()

        //设置字体类型
        this.typeface = typeface
    }

    //使用Box来放置view
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        //有像素的view放入content中
        Spacer(modifier = with(LocalDensity.current) { Modifier.height(textHeight.toDp()).width(textWidth.toDp()) })
        //使用Canvas，因为他画出来的y坐标是基线-baseline(文字baseline)所以需要自己计算坐标
        Canvas(modifier = Modifier.wrapContentSize().background(Color.Blue)) {
            //先画描边
            drawIntoCanvas {
                // Integer division halves the width before the subtraction. For example, textWidth
                // 101 gives 50, so x = 0 starts the text at -50 and roughly centres it
                // horizontally on x.
                val calX = x - (textWidth / 2)
                // drawText takes a baseline, not a top edge, so adding half the height moves the
                // baseline below the centre point. For example, textHeight 40 with y = 0 puts the
                // baseline at 20.
                val calY = y + (textHeight / 2)
                // The stroke is drawn first and the fill on top at the same coordinates. The fill
                // therefore covers the inner half of the 12-pixel stroke, and only the band
                // outside the glyph edges shows in backgroundColor. Swapping the two calls would
                // lay the stroke over the filled letters.
                it.nativeCanvas.drawText(text, calX, calY, strokePaint)
                //再画字体
                it.nativeCanvas.drawText(text, calX, calY, textPaint)
            }
        }
    }

}

/**
 * Joins the strings in argument order, each in its own colour, all in the bold font. With no pairs
 * the text is empty. Because the vararg comes first, modifier, size and textAlign can only be
 * passed by name; pairs takes the same strings as an array instead of the vararg.
 */
@Composable
fun MultipleColorText(
    vararg textWithColors: Pair<String, Color>,
    modifier: Modifier = Modifier,
    size: Int,
    textAlign: TextAlign = TextAlign.Center,
    pairs: Array<out Pair<String, Color>> = textWithColors
) {
    // Each pair becomes a colour span covering exactly the characters it appends. For example,
    // ("Hello ", Red) then ("world", Blue) gives red over 0 until 6 and blue over 6 until 11. When
    // pairs is passed by name, it replaces the vararg entirely.
    val annotatedString = buildAnnotatedString {
        for (item in pairs) {
            withStyle(style = SpanStyle(color = item.second)) {
                append(item.first)
            }
        }
    }
    // No maxLines, overflow or base colour is set, so those take Text's defaults; only the spans
    // supply colour.
    Text(
        text = annotatedString,
        modifier = modifier,
        fontSize = size.sp.value.nonScaledSp,
        fontFamily = boldFontFamily,
        textAlign = textAlign,
    )
}
