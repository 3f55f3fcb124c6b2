/*
 * Renders coach-mark overlays that dim the screen except for a cut-out around a target rectangle
 * given in root pixel coordinates, and point at it with a triangle. TutorialScreen takes a
 * MapTutorial and draws a fixed image above the target, while TutorialScreenExt takes a
 * MapTutorialExt and builds a text bubble above or below the target with an optional illustration,
 * Lottie animation, badge and confirm button. Both put a Canvas for the dimming and arrow next to
 * a fillMaxSize Box whose unclaimed taps call onCancelClick, while taps on the target area, the
 * bubble or its button call onClick. Pixel offsets are drawn as is on the Canvas but divided by
 * density before being used as dp in layout modifiers.
 */
package com.privovio.englishwidget.ui.tutorial

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.bounceClick
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.*
import kotlin.math.max
import kotlin.math.min

/**
 * Shows one MapTutorial step; offsetParam holds the target's top-left and bottom-right corners in
 * pixels, the same space the Canvas draws in. With a button label, a ConfirmButton floats above
 * the target; without one, an invisible box over the cut-out becomes the tap zone that calls
 * onClick.
 */
@Composable
fun TutorialScreen(
    offsetParam: Pair<Offset, Offset>,
    mapTutorial: MapTutorial,
    onClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The pair must be ordered top-left first and bottom-right second, since Rect(topLeft,
    // bottomRight) and the width and height sums below assume it.
    val topLeftOffset = offsetParam.first
    val bottomRightOffset = offsetParam.second

    // Pixels per dp, used both ways: dp to pixels for the corner radius and screen width, pixels
    // to dp for layout sizes and offsets.
    val density = LocalDensity.current.density
    // screenWidthDp is in dp, so it is multiplied by density before being compared with Canvas
    // pixel positions, but used as is for the button's dp offset.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // The cut-out is the target rectangle with 18 dp corners, converted to pixels by multiplying
    // with density.
    val composePath = Path().apply {
        val innerRect = Rect(topLeftOffset, bottomRightOffset)
        addRoundRect(RoundRect(innerRect, CornerRadius(18f * density)))
    }

    // 定義三角形路徑
    val trianglePath = Path().apply {
        // Downward-pointing triangle 60 px wide and 30 px tall, tip at (0, 30) and base on y = 0,
        // so a translate puts the base's midpoint on the given point.
        moveTo(0f, 30f)
        lineTo(-30f, 0f)
        lineTo(30f, 0f)
        close()
    }

    // Used only by the Canvas's empty click handler; indication null means that handler shows no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val backgroundImage = painterResource(id = mapTutorial.drawableRes)
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { }
    ) {
        // ClipOp.Difference paints the dim layer everywhere except inside composePath, leaving the
        // target uncovered.
        clipPath(composePath, clipOp = ClipOp.Difference) {
            drawRect(brush = SolidColor(color80000000))
        }

        // 在三角形的底部中心點繪製
        val offsetX = (topLeftOffset.x + bottomRightOffset.x) / 2
        // The image's bottom edge and the triangle's base both sit 50 px above the target's top,
        // so the triangle tip, 30 px lower, stops 20 px short of the target.
        val offsetY = topLeftOffset.y - 50f

        // Centres the image on the target horizontally, then clamps it to keep a 10 px margin at
        // both screen edges. For example, on a 1080 px screen (360 dp at density 3) with a 600 px
        // image and a target centred at x = 1000, targetDx is 700 and maxDx is 470, so the image
        // is drawn at x = 470.
        val targetDx = offsetX - backgroundImage.intrinsicSize.width / 2
        val maxDx = screenWidth * density - backgroundImage.intrinsicSize.width - 10f
        val minDx = 10f

        // max runs before min, so if the image is wider than the screen minus both margins, maxDx
        // falls below 10 and wins over the 10 px left margin.
        val calculatedDx = min(max(targetDx, minDx), maxDx)
        // Shifting up by the image height makes the image hang above offsetY, with its bottom edge
        // on that line.
        translate(calculatedDx, offsetY - backgroundImage.intrinsicSize.height) {
            with(backgroundImage) {
                // Draws at the painter's intrinsic pixel size, with no scaling to the screen.
                draw(
                    size = backgroundImage.intrinsicSize
                )
            }
        }

        // This x is the target's horizontal centre, the same as offsetX, so the triangle keeps
        // pointing at the target even when the image above was clamped sideways.
        translate(
            (bottomRightOffset.x - topLeftOffset.x) / 2 + topLeftOffset.x,
            offsetY
        ) {
            drawPath(
                path = trianglePath,
                color = colorCC363636,
            )
        }
    }

    // Taps on this layer that no child consumes call onCancelClick; the target box or button
    // inside receives a tap first and calls onClick instead.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = {
                onCancelClick()
            })
    ) {
        // A step without a button label uses an invisible box laid over the cut-out as its tap
        // target.
        if (mapTutorial.button == null) {
            // 根據觸摸區域的外框設置透明框
            Box(
                modifier = Modifier
                    .offset {
                        // offset takes pixels directly, while size converts the pixel width and
                        // height to dp by dividing by density, and the 18 dp clip matches the
                        // cut-out's 18 * density px radius, so the box lines up with the hole.
                        IntOffset(
                            topLeftOffset.x.toInt(),
                            topLeftOffset.y.toInt()
                        )
                    }
                    .size(
                        width = ((bottomRightOffset.x - topLeftOffset.x) / density).dp,
                        height = ((bottomRightOffset.y - topLeftOffset.y) / density).dp
                    )
                    .clip(shape = RoundedCornerShape(18.dp))
                    .clickable(onClick = {
                        onClick()
                    }),
            )
        } else {
            // The button's x is the target centre in dp plus 70, kept between 220 and screenWidth
            // - 100, and its top sits 75 dp above the target's top. For example, a target centred
            // at 600 px on a density-3, 360 dp wide screen gives 200 + 70 = 270, capped to 260; if
            // screenWidth - 100 is below 220, coerceAtMost runs last and its bound wins.
            ConfirmButton(
                modifier = Modifier
                    .wrapContentSize()
                    .bounceClick {
                        onClick()
                    }
                    .offset(
                        x = (((topLeftOffset.x + bottomRightOffset.x) / 2 / density) + 70f)
                            .coerceAtLeast(220f)
                            .coerceAtMost(screenWidth - 100f)
                            .dp,
                        y = (topLeftOffset.y / density).dp - 75.dp
                    ),
                onClick = {
                    onClick()
                },
                buttonText = mapTutorial.button.getString(),
                buttonTextColor = colorFF555555,
                buttonColor = Color.White,
            )
        }
    }
}

/**
 * Pill-shaped button whose width follows the label: contentPadding is zero, so only the Text's 15
 * dp side padding adds space around the single-line text.
 */
@Composable
private fun ConfirmButton(
    modifier: Modifier,
    onClick: () -> Unit,
    buttonText: String,
    buttonTextColor: Color,
    buttonColor: Color,
) {
    // textButtonColors is given both colours, so the caller fully controls fill and label colour.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(21.5.dp),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = buttonColor,
            contentColor = buttonTextColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = buttonText,
            modifier = Modifier
                .padding(
                    horizontal = 15.dp,
                    vertical = 0.dp
                ),
            fontSize = 14.getNonScaledSp(),
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Shows one MapTutorialExt step; offsetParam is the target rectangle in pixels,
 * certificateOffsetParam optionally cuts a second rounded hole, and topOffsetParam is the
 * rectangle left clear instead of the target when showCrop is false. forceChangeDirection moves
 * both the arrow and the bubble to the side opposite the one arrowDirection normally picks, and
 * isFadeIn makes the bubble layer fade in from transparent.
 */
@Composable
fun TutorialScreenExt(
    certificateOffsetParam: Pair<Offset, Offset> = Pair(Offset(0f, 0f), Offset(0f, 0f)),
    offsetParam: Pair<Offset, Offset>,
    topOffsetParam: Pair<Offset, Offset> = Pair(Offset(0f, 0f), Offset(0f, 0f)),
    mapTutorial: MapTutorialExt,
    showCrop: Boolean = true,
    isFadeIn: Boolean = false,
    forceChangeDirection: Boolean = false,
    onClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    val certificateTopLeftOffset = certificateOffsetParam.first
    val certificateBottomRightOffset = certificateOffsetParam.second

    val topLeftOffset = offsetParam.first
    val bottomRightOffset = offsetParam.second

    val topLeftOffsetTip = topOffsetParam.first
    val bottomRightOffsetTip = topOffsetParam.second

    // Pixels per dp, used for corner radii and for turning pixel offsets into dp.
    val density = LocalDensity.current.density
    // Path() is not remembered, so the cut-out is rebuilt on each recomposition from the current
    // offsets; every shape added to it stays undimmed.
    val composePath = Path().apply {
        if (showCrop) {
            when (mapTutorial.targetStyle) {
                // The oval is fitted to the target rectangle, so a round hole needs a square
                // target.
                TargetStyle.CIRCLE -> {
                    addOval(
                        oval = Rect(
                            left = topLeftOffset.x,
                            top = topLeftOffset.y,
                            right = bottomRightOffset.x,
                            bottom = bottomRightOffset.y
                        )
                    )
                }

                // Same 18 dp corner radius as TutorialScreen uses.
                TargetStyle.ROUND_RECT -> {
                    val innerRect = Rect(topLeftOffset, bottomRightOffset)
                    addRoundRect(RoundRect(innerRect, CornerRadius(18f * density)))
                }

                else -> {
                }
            }
            // The default zero offsets skip the second hole; only the two x values are checked, so
            // a certificate rectangle whose left or right edge is at x = 0 is skipped as well.
            if (certificateTopLeftOffset.x != 0f && certificateBottomRightOffset.x != 0f) {
                val innerRect = Rect(certificateTopLeftOffset, certificateBottomRightOffset)
                addRoundRect(RoundRect(innerRect, CornerRadius(12f * density)))
            }
        } else {
            // Without the crop the target itself is dimmed and only the topOffsetParam rectangle
            // stays clear, with square corners; with the default zero pair this rectangle has no
            // area.
            addRect(Rect(topLeftOffsetTip, bottomRightOffsetTip))
        }
    }

    // 向上箭頭路徑
    val modifierHotZoneRect = Rect(Offset.Zero, Size(60f, 45f))
    val modifierHotZonePath = Path().apply {
        // With the 60 x 45 rect the tip is at (0, 0) and the base runs from x = -30 to 30 at y =
        // 45, so after a translate the tip sits on the translated point and the triangle points
        // up.
        moveTo(modifierHotZoneRect.width / 2 - 30, 0f)
        lineTo(modifierHotZoneRect.right - 30, modifierHotZoneRect.bottom)
        lineTo(-30f, modifierHotZoneRect.bottom)
        close()
    }

    // 定義三角形路徑
    val trianglePath = Path().apply {
        // Downward triangle 60 px wide and 45 px tall: base on y = 0, tip at (0, 45).
        moveTo(0f, 45f)
        lineTo(-30f, 0f)
        lineTo(30f, 0f)
        close()
    }

    val interactionSource = remember { MutableInteractionSource() }
    // This painter is read only to seed backgroundImageHeight before the bubble has been measured.
    val backgroundImage = painterResource(id = mapTutorial.backgroundRes)
    // A null title or content resource becomes empty text.
    val title = mapTutorial.title?.getString() ?: ""
    val content = mapTutorial.content?.getString() ?: ""
    // Int.MAX_VALUE iterations keep the animation looping; it is shown only in the TOP_RIGHT
    // layout when drawableRes is -1.
    val composition =
        rememberLottieComposition(spec = LottieCompositionSpec.Asset(mapTutorial.lottieRes.orEmpty()))
    val animateLottieState = animateLottieCompositionAsState(
        composition =
        composition.value,
        iterations = Int.MAX_VALUE,
    )
    // Starts false and is only ever set to true, by the LaunchedEffect inside the bubble, which
    // starts alphaTransition moving toward 1.
    var isImageFadeIn by remember {
        mutableStateOf(false)
    }
    val alphaTransition by animateFloatAsState(
        targetValue = if (isImageFadeIn) 1f else 0f, // 根据是否可见，动画的目标值为 1 或 0
        animationSpec = tween(
            durationMillis = 200, // 动画时长为 200 毫秒
            easing = LinearEasing // 使用线性插值
        ), label = "fade_in"
    )
    // Pixel height of the bubble, used to place it above the target. It starts at the background
    // drawable's intrinsic height and is replaced by the measured height once onGloballyPositioned
    // runs, which recomposes with the corrected offset; remember has no key, so a different
    // mapTutorial does not reset it.
    var backgroundImageHeight by remember {
        mutableFloatStateOf(backgroundImage.intrinsicSize.height)
    }
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { }
    ) {
        // Same dimming as TutorialScreen; only the holes in composePath stay clear.
        clipPath(composePath, clipOp = ClipOp.Difference) {
            drawRect(brush = SolidColor(color80000000))
        }
        // Forced mode inverts the usual placement: ARROW_UP draws a downward triangle above the
        // target and ARROW_DOWN an upward one below it, matching the swapped bubble offsets
        // further down.
        if (forceChangeDirection) {
            when (mapTutorial.arrowDirection) {
                ArrowDirection.ARROW_NONE -> {
                }

                ArrowDirection.ARROW_UP -> {
                    // The base sits 60 px above the target top, so the 45 px triangle's tip ends
                    // 15 px above it. At density 3 the bubble's bottom is 22 dp, 66 px, above the
                    // target, leaving a 6 px gap above the base.
                    translate(
                        (bottomRightOffset.x - topLeftOffset.x) / 2 + topLeftOffset.x,
                        topLeftOffset.y - 60f
                    ) {
                        drawPath(path = trianglePath, color = mapTutorial.backgroundColor)
                    }
                }

                ArrowDirection.ARROW_DOWN -> {
                    // The y simplifies to the target's bottom plus 45 px, where the upward tip
                    // lands, with the base 45 px lower. At density 3 the bubble starts 32 dp, 96
                    // px, below the target bottom, 6 px under the base.
                    translate(
                        (bottomRightOffset.x - topLeftOffset.x) / 2 + topLeftOffset.x,
                        (topLeftOffset.y + (bottomRightOffset.y - topLeftOffset.y)) + 45f
                    ) {
                        drawPath(
                            path = modifierHotZonePath,
                            color = mapTutorial.backgroundColor
                        )
                    }
                }
            }
        } else {
            // Default placement: ARROW_UP points up at the target from a bubble below it,
            // ARROW_DOWN points down from a bubble above it, and ARROW_NONE draws no triangle.
            when (mapTutorial.arrowDirection) {
                ArrowDirection.ARROW_UP -> {
                    // Same geometry as the forced ARROW_DOWN case.
                    translate(
                        (bottomRightOffset.x - topLeftOffset.x) / 2 + topLeftOffset.x,
                        topLeftOffset.y + (bottomRightOffset.y - topLeftOffset.y) + 45f
                    ) {
                        drawPath(
                            path = modifierHotZonePath,
                            color = mapTutorial.backgroundColor
                        )
                    }
                }

                ArrowDirection.ARROW_DOWN -> {
                    // Same geometry as the forced ARROW_UP case.
                    translate(
                        (bottomRightOffset.x - topLeftOffset.x) / 2 + topLeftOffset.x,
                        topLeftOffset.y - 60f
                    ) {
                        drawPath(path = trianglePath, color = mapTutorial.backgroundColor)
                    }
                }

                else -> {

                }
            }
        }
    }
    // Layer for the ring and bubble; its alpha follows alphaTransition only when isFadeIn is set,
    // otherwise it is fully opaque from the first frame. Taps no child consumes call
    // onCancelClick.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(
                if (isFadeIn) {
                    alphaTransition
                } else {
                    1f
                }
            )
            .clickable(onClick = {
                onCancelClick()
            })
    ) {
        // A null button leaves only the dimming and arrow on screen, since the ring and the whole
        // bubble sit inside this let.
        mapTutorial.button?.let { button ->
            // 動態光圈圓框
            if (mapTutorial.targetStyle == TargetStyle.CIRCLE && showCrop) {
                // The ring is sized to the target's width and height in dp and moved to its
                // top-left, and only appears for round cut-outs.
                PulsatingCircles(
                    modifier = Modifier
                        .size(
                            width = ((bottomRightOffset.x - topLeftOffset.x) / density).dp,
                            height = ((bottomRightOffset.y - topLeftOffset.y) / density).dp
                        )
                        .offset(
                            x = (topLeftOffset.x / density).dp,
                            y = (topLeftOffset.y / density).dp
                        )
                        .background(Color.Transparent),
                    initialValue = ((bottomRightOffset.x - topLeftOffset.x) / density).dp,
                )
            }
            // 顯示教學內容
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(
                        y = if (forceChangeDirection.not()) {
                            // Below the target means 32 dp under its bottom edge; above means the
                            // bubble's height plus 22 dp over its top. For example, at density 3
                            // with a 300 px bubble and the target top at 900 px, the y is (900 -
                            // 300) / 3 - 22 = 178 dp.
                            when (mapTutorial.arrowDirection) {
                                ArrowDirection.ARROW_NONE, ArrowDirection.ARROW_UP -> (bottomRightOffset.y / density).dp + 32.dp
                                ArrowDirection.ARROW_DOWN -> ((topLeftOffset.y - backgroundImageHeight) / density).dp - 22.dp
                            }
                        } else {
                            // Mirrors the branches above, so in forced mode ARROW_NONE puts the
                            // bubble above the target.
                            when (mapTutorial.arrowDirection) {
                                ArrowDirection.ARROW_NONE, ArrowDirection.ARROW_UP -> ((topLeftOffset.y - backgroundImageHeight) / density).dp - 22.dp
                                ArrowDirection.ARROW_DOWN -> (bottomRightOffset.y / density).dp + 32.dp
                            }
                        }
                    )
                    .padding(
                        start = 36.dp,
                        end = 15.dp
                    )
            ) {
                // Keyed on isFadeIn, so the fade starts when the flag turns true; turning it back
                // to false leaves isImageFadeIn true.
                LaunchedEffect(key1 = isFadeIn) {
                    if (isFadeIn) {
                        isImageFadeIn = true
                    }
                }
                // The measured height covers the bubble together with the BOTTOM_LEFT
                // illustration, which is also a child of this Box.
                Box(
                    modifier = Modifier
                        .onGloballyPositioned {
                            // The measured size is not clipped to the root, so a bubble that
                            // extends off-screen still reports its full height.
                            backgroundImageHeight = it.size.height.toFloat()
                        }
                ) {
                    // The rounded bubble; a tap anywhere on it calls onClick. clip comes before
                    // background so the fill follows the 20 dp corners.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(20.dp))
                            .background(mapTutorial.backgroundColor)
                            .clickable(onClick = {
                                onClick()
                            })
                    ) {
                        if (mapTutorial.drawablePosition == DrawablePosition.TOP_RIGHT) {
                            // A drawableRes of -1 means no illustration: title, content and Lottie
                            // animation are stacked full width instead of the text-and-image row.
                            if (mapTutorial.drawableRes == -1) {
                                Text(
                                    text = title,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                                    style = TextStyle(
                                        color = mapTutorial.titleColor,
                                        fontSize = 19.getNonScaledSp(),
                                        fontWeight = FontWeight(700)
                                    )
                                )
                                Text(
                                    text = content,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                                    style = TextStyle(
                                        color = mapTutorial.contentColor,
                                        fontSize = 19.getNonScaledSp(),
                                        fontWeight = FontWeight(700)
                                    )
                                )
                                // FillWidth scales the animation to the bubble width, with its
                                // height following.
                                LottieAnimation(
                                    composition = composition.value,
                                    progress = { animateLottieState.progress },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .padding(top = 4.dp),
                                    contentScale = ContentScale.FillWidth
                                )
                            } else {
                                // SpaceAround shares the free width around the text column and the
                                // image.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceAround
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .wrapContentHeight()
                                            .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                                    ) {
                                        Text(
                                            text = title,
                                            style = TextStyle(
                                                color = mapTutorial.titleColor,
                                                fontSize = 19.getNonScaledSp(),
                                                fontWeight = FontWeight(700)
                                            )
                                        )
                                        // Only this layout hides the content line when content is
                                        // empty_content.
                                        if (mapTutorial.content != R.string.empty_content) {
                                            Text(
                                                text = content,
                                                style = TextStyle(
                                                    color = mapTutorial.contentColor,
                                                    fontSize = 19.getNonScaledSp(),
                                                    fontWeight = FontWeight(700)
                                                )
                                            )
                                        }
                                    }
                                    Image(
                                        painter = painterResource(id = mapTutorial.drawableRes),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .wrapContentSize()
                                            .padding(top = 24.dp, end = 24.dp, bottom = 24.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        } else if (mapTutorial.drawablePosition == DrawablePosition.BOTTOM_RIGHT) {
                            // BOTTOM_RIGHT builds a header row with an optional badge and the
                            // title, then a row pairing the content with the image, whose bottom
                            // padding comes from the step.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // isNew adds a pill badge before the title; the title's 6 dp start
                                // padding separates them, and without the badge the title begins 6
                                // dp from the bubble edge.
                                if (mapTutorial.isNew) {
                                    Box(
                                        modifier = Modifier
                                            .wrapContentSize()
                                            .padding(start = 24.dp, top = 24.dp)
                                            .background(colorFFFFC634, RoundedCornerShape(100.dp)),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = R.string.new_func.getString(),
                                            modifier = Modifier
                                                .wrapContentSize()
                                                .padding(horizontal = 8.dp, vertical = 2.dp),
                                            style = TextStyle(
                                                color = Color.Black,
                                                fontSize = 16.getNonScaledSp(),
                                                fontWeight = FontWeight(700)
                                            )
                                        )
                                    }
                                }
                                Text(
                                    text = title,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .padding(start = 6.dp, top = 24.dp, end = 24.dp),
                                    style = TextStyle(
                                        color = mapTutorial.titleColor,
                                        fontSize = 19.getNonScaledSp(),
                                        fontWeight = FontWeight(700)
                                    )
                                )
                            }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(top = 7.dp),
                                horizontalArrangement = Arrangement.SpaceAround
                            ) {
                                Column(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight()
                                ) {
                                    Text(
                                        text = content,
                                        style = TextStyle(
                                            color = mapTutorial.contentColor,
                                            fontSize = 19.getNonScaledSp(),
                                            fontWeight = FontWeight(700)
                                        )
                                    )
                                }
                                Image(
                                    painter = painterResource(id = mapTutorial.drawableRes),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight()
                                        .padding(bottom = mapTutorial.bottomPadding),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        } else {
                            // Any other position, including BOTTOM_LEFT, shows only the
                            // right-aligned title inside the bubble; no content text is drawn, and
                            // the image is added outside the clipped bubble below.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .align(Alignment.End)
                                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                                style = TextStyle(
                                    color = mapTutorial.titleColor,
                                    fontSize = 19.getNonScaledSp(),
                                    fontWeight = FontWeight(700)
                                )
                            )
                        }
                        // A label equal to empty_content hides the button but keeps the rest of
                        // the bubble.
                        if (mapTutorial.button != R.string.empty_content) {
                            ConfirmButton(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(top = 16.dp, end = 24.dp, bottom = 24.dp)
                                    .align(Alignment.End)
                                    .bounceClick {
                                        onClick()
                                    },
                                onClick = {
                                    onClick()
                                },
                                buttonText = button.getString(),
                                buttonTextColor = mapTutorial.buttonTextColor,
                                buttonColor = mapTutorial.buttonColor,
                            )
                        }
                    }
                    // Drawn as a sibling of the bubble, so the rounded clip does not cut it; it
                    // sits at the Box's bottom-start and is shifted 20 dp left, past the bubble
                    // edge.
                    if (mapTutorial.drawablePosition == DrawablePosition.BOTTOM_LEFT) {
                        Image(
                            painter = painterResource(id = mapTutorial.drawableRes),
                            contentDescription = "",
                            modifier = Modifier
                                .wrapContentSize()
                                .offset(x = (-20).dp)
                                .align(Alignment.BottomStart),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a ring over a round target whose line width grows from 0 to 20 dp in 500 ms and shrinks
 * back in the next 500 ms, repeating for as long as it is shown. The caller's modifier sizes and
 * places the box, and initialValue is the circle's diameter.
 */
@Composable
fun PulsatingCircles(modifier: Modifier, initialValue: Dp) {
    Column {
        val infiniteTransition = rememberInfiniteTransition(label = "scale_in")
        val scale1 = infiniteTransition.animateValue(
            initialValue = 0.dp,
            targetValue = 20.dp,
            typeConverter = Dp.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 500, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "border_scale_in",
        )

        Box(
            modifier = modifier
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // Passed by position, so the animated width becomes borderWidth, drawn in the default
            // border colour on a transparent fill.
            SimpleCircleShape2(
                initialValue, Color.Transparent, scale1.value
            )
        }
    }
}

/**
 * A box of the given size filled with color and edged with a CircleShape border of borderWidth;
 * the fill has no shape, so a non-transparent color shows as a square behind the ring.
 */
@Composable
fun SimpleCircleShape2(
    size: Dp,
    color: Color = Color.Transparent,
    borderWidth: Dp = 0.dp,
    borderColor: Color = color80000000
) {
    Column(
        modifier = Modifier
            .wrapContentSize(align = Alignment.Center)
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .background(color)
                .border(borderWidth, borderColor, CircleShape)
        )
    }
}

@Preview
@Composable
fun PreviewPulsatingCircles() {
    PulsatingCircles(Modifier, 140.dp)
}

@Preview
@Composable
private fun PreviewTutorialScreen() {
    // Both corners are the same point, so this preview shows the Grade overlay with an empty
    // cut-out at (600, 500).
    TutorialScreen(
        offsetParam = Pair(Offset(600f, 500f), Offset(600f, 500f)),
        mapTutorial = MapTutorial.Grade,
        onClick = {},
        onCancelClick = {},
    )
}

@Preview
@Composable
private fun PreviewTutorialScreenForFold() {
    TutorialScreen(
        offsetParam = Pair(Offset(600f, 500f), Offset(600f, 500f)),
        mapTutorial = MapTutorial.MyNotebook,
        onClick = {},
        onCancelClick = {},
    )
}

@Preview
@Composable
private fun PreviewTutorialScreenExt() {
    // These previews use a target 140 px tall and of zero width at x = 600, with the default crop
    // and no forced direction.
    TutorialScreenExt(
        offsetParam = Pair(Offset(600f, 500f), Offset(600f, 640f)),
        mapTutorial = MapTutorialExt.DailyMissionTest,
        isFadeIn = false,
        onClick = {},
        onCancelClick = {},
    )
}

@Preview
@Composable
private fun PreviewTutorialScreenExtListening() {
    TutorialScreenExt(
        offsetParam = Pair(Offset(600f, 500f), Offset(600f, 640f)),
        mapTutorial = MapTutorialExt.Listening,
        isFadeIn = false,
        onClick = {},
        onCancelClick = {},
    )
}

@Preview
@Composable
private fun PreviewTutorialScreenExtProfile() {
    TutorialScreenExt(
        offsetParam = Pair(Offset(600f, 500f), Offset(600f, 640f)),
        mapTutorial = MapTutorialExt.Profile,
        isFadeIn = false,
        onClick = {},
        onCancelClick = {},
    )
}

@Preview
@Composable
private fun PreviewTutorialScreenExtToast() {
    TutorialScreenExt(
        offsetParam = Pair(Offset(600f, 500f), Offset(600f, 640f)),
        mapTutorial = MapTutorialExt.ToastGreen,
        isFadeIn = false,
        onClick = {},
        onCancelClick = {},
    )
}
