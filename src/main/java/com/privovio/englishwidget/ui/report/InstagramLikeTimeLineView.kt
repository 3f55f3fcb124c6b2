/*
 * Shows a list of timeline pages as a full-screen story view with a segmented progress bar that
 * fills on its own, left and right tap zones, hold to pause, and a close button.
 * InstagramLikeTimeLineView keeps the current index and a TimeLineState snapshot. It hands that
 * snapshot to the caller's content slot and passes the index and a pause flag down to
 * InstagramLikeProgressBar. The bar fills the current segment over a fixed time and then calls
 * back to move one page on, while taps move the index directly. Each navigation rebuilds the
 * snapshot from the list and the new index, so the content redraws for the new page.
 */
package com.privovio.englishwidget.ui.report

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.report.overall.ReviewTimeLine
import com.privovio.englishwidget.ui.report.personal.PersonalReviewTimeLine
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFBFADA0
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.utils.WindowUtil

/**
 * n section like Instagram Story
 */
@Composable
fun InstagramLikeTimeLineView(
    modifier: Modifier,
    activity: Activity? = null,
    timeLineItemList: List<Any>,
    selectedIndex: Int = 0,
    isPaused: Boolean = false,
    onGiveUpClick: () -> Unit,
    content: @Composable (TimeLineState) -> Unit
) {
    // Width of the touch box in root coordinates, written when the box is placed; a tap's x is
    // compared with half of it to choose back or forward.
    val screenWidth = remember { mutableFloatStateOf(0f) }
    // Holds the last valid index, not the item count: 5 items give 4, and the progress bar's
    // inclusive loop then draws segments 0..4, so five in all. An empty list gives -1, and the
    // lookups below then fail.
    val tabCount = remember { mutableIntStateOf(timeLineItemList.size - 1) }
    // Pause flag handed to the progress bar. Presses set it, isPaused mirrors into it, and a
    // finished segment clears it.
    val isPressed = remember {
        mutableStateOf(false)
    }
    // Remembered without keys, so it starts at selectedIndex and ignores later changes to that
    // argument.
    val currentIndex = remember { mutableIntStateOf(selectedIndex) }
    // Snapshot handed to content. After every tap or finished segment it is rebuilt from a fresh
    // copy of the list and the current index.
    val timeLineState = remember {
        mutableStateOf<TimeLineState>(
            TimeLineState(
                timeLineItemList.toMutableList(),
                currentIndex.intValue
            )
        )
    }
    // The current item must be a PersonalReviewTimeLine or a ReviewTimeLine, because any other
    // type fails the cast in the else arm. Its color fills the background and the status bar in
    // the solid-color branch.
    val backgroundColor = if (timeLineItemList[currentIndex.intValue] is PersonalReviewTimeLine) {
        (timeLineItemList[currentIndex.intValue] as PersonalReviewTimeLine).backgroundColor
    } else {
        (timeLineItemList[currentIndex.intValue] as ReviewTimeLine).backgroundColor
    }
    // Read from the current page; together with a non-null activity it selects the branch below,
    // so the layout can switch when the index moves.
    val showBackgroundColor =
        if (timeLineItemList[currentIndex.intValue] is PersonalReviewTimeLine) {
            (timeLineItemList[currentIndex.intValue] as PersonalReviewTimeLine).showBackgroundColor
        } else {
            (timeLineItemList[currentIndex.intValue] as ReviewTimeLine).showBackgroundColor
        }

    // Copies the external pause flag whenever it changes, including on first composition; presses
    // can overwrite it until isPaused changes again.
    LaunchedEffect(key1 = isPaused) {
        isPressed.value = isPaused
    }

    Box(
        modifier = modifier
    ) {
        // Solid-color branch: this needs an activity, because it also colors the status bar.
        if (activity != null && showBackgroundColor) {
            // Called during composition, so it runs again on every recomposition of this branch
            // with the current page's color.
            WindowUtil.setStatusBarColor(activity, backgroundColor.toArgb())
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .pointerInput(Unit) {
                        // Holding pauses the bar only until release. A short press moves one page
                        // after release, while a long hold leaves the page as it is.
                        detectTapGestures(
                            onPress = { offset ->
                                // hold to pause, tap the left or right half to move between pages
                                isPressed.value = true
                                val pressStart = System.currentTimeMillis()
                                tryAwaitRelease()
                                isPressed.value = false
                                if (System.currentTimeMillis() - pressStart >= viewConfiguration.longPressTimeoutMillis) return@detectTapGestures
                                if (offset.x < screenWidth.floatValue / 2) {
                                    // Going back stops at the first page.
                                    if (currentIndex.intValue > 0) {
                                        currentIndex.intValue--
                                    }
                                } else {
                                    // Going forward stops at tabCount. A tap on the right half of
                                    // the last page leaves the index as it is, but the snapshot is
                                    // still rebuilt.
                                    if (currentIndex.intValue < tabCount.intValue) {
                                        currentIndex.intValue++
                                    }
                                }
                                timeLineState.value = TimeLineState(
                                    timeLineItemList.toMutableList(),
                                    currentIndex.intValue
                                )
                            }
                        )
                    }
                    .onPlaced {
                        // Taken from the box's own bounds in root coordinates; it stays 0 until
                        // the first placement.
                        screenWidth.floatValue = it.boundsInRoot().width
                    }
                    .background(backgroundColor),
            ) {
                // Content is drawn first, 60dp below the top. The next Column is drawn over it, so
                // the bar and close icon stay on top.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 60.dp)
                        .align(Alignment.TopStart)
                ) {
                    content(timeLineState.value)
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.TopStart)
                ) {
                    // steps receives the last index, not the count; see tabCount.
                    InstagramLikeProgressBar(
                        progressBgColor = colorFF969696,
                        currentStepColor = colorFFDDAF78,
                        steps = tabCount.intValue,
                        currentStep = currentIndex.intValue,
                        paused = isPressed.value,
                        onFinished = {
                            if (currentIndex.intValue < tabCount.intValue) {
                                // When the last segment fills, the index stays on the last page.
                                // The snapshot is still rebuilt and the pause flag is cleared.
                                currentIndex.intValue++
                            }

                            timeLineState.value = TimeLineState(
                                timeLineItemList.toMutableList(),
                                currentIndex.intValue
                            )
                            isPressed.value = false
                        },
                    )
                    // close icon
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = 20.dp)
                            .padding(horizontal = 20.dp)
                            .align(Alignment.End)
                            .clickable {
                                // Closing is left entirely to the caller.
                                onGiveUpClick.invoke()
                            },
                        tint = colorFF896335
                    )
                }
            }
        } else {
            // Image-background branch. It is also taken when activity is null even if the page
            // asks for a color, and then the status bar is left as it is.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .pointerInput(Unit) {
                        // Same press handling as the solid-color branch: hold to pause, and a
                        // short press moves one page depending on which half was pressed.
                        detectTapGestures(
                            onPress = { offset ->
                                // hold to pause, tap the left or right half to move between pages
                                isPressed.value = true
                                val pressStart = System.currentTimeMillis()
                                tryAwaitRelease()
                                isPressed.value = false
                                if (System.currentTimeMillis() - pressStart >= viewConfiguration.longPressTimeoutMillis) return@detectTapGestures
                                if (offset.x < screenWidth.floatValue / 2) {
                                    if (currentIndex.intValue > 0) {
                                        currentIndex.intValue--
                                    }
                                } else {
                                    if (currentIndex.intValue < tabCount.intValue) {
                                        currentIndex.intValue++
                                    }
                                }
                                timeLineState.value = TimeLineState(
                                    timeLineItemList.toMutableList(),
                                    currentIndex.intValue
                                )
                            }
                        )
                    }
                    .onPlaced {
                        screenWidth.floatValue = it.boundsInRoot().width
                    }
            ) {
                // FillBounds stretches the image to the box on both axes, so its aspect ratio is
                // not kept.
                Image(
                    painter = painterResource(id = R.drawable.img_timeline_bg),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.matchParentSize()
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 60.dp)
                        .align(Alignment.TopStart)
                ) {
                    content(timeLineState.value)
                }

                // Adds 40dp of top padding above the bar; the solid-color branch has none.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 40.dp)
                        .align(Alignment.TopStart)
                ) {
                    InstagramLikeProgressBar(
                        progressBgColor = colorFF969696,
                        currentStepColor = colorFFDDAF78,
                        steps = tabCount.intValue,
                        currentStep = currentIndex.intValue,
                        paused = isPressed.value,
                        onFinished = {
                            if (currentIndex.intValue < tabCount.intValue) {
                                currentIndex.intValue++
                            }

                            timeLineState.value = TimeLineState(
                                timeLineItemList.toMutableList(),
                                currentIndex.intValue
                            )
                            isPressed.value = false
                        },
                    )
                    // SpaceBetween pushes the app name to the left edge and the close icon to the
                    // right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The app name is made invisible, not removed, on the two pages matched
                        // below, so the close icon keeps its place. The check uses the snapshot's
                        // index, which is rebuilt together with currentIndex.
                        BoldText(
                            modifier = Modifier.alpha(
                                if (timeLineItemList[timeLineState.value.selectedIndex].let { it == PersonalReviewTimeLine.PAGE_05 || it == ReviewTimeLine.PAGE_04 }) {
                                    0f
                                } else 1f
                            ),
                            text = getString(R.string.app_name),
                            color = colorFFBFADA0,
                            fontSize = 14,
                        )
                        // close icon
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier
                                .wrapContentSize()
                                .clickable {
                                    onGiveUpClick.invoke()
                                },
                            tint = colorFF896335
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws steps + 1 rounded segments. Segments before currentStep are full, the current one fills
 * with a 0..1 Animatable, and later ones show only the background color. Two effects drive that
 * one Animatable: one restarts it when the step changes, the other stops it or resumes it as
 * paused flips. Either effect calls onFinished only when its animation reaches 1 without being
 * interrupted.
 */
@Composable
fun InstagramLikeProgressBar(
    progressBgColor: Color = Color.Gray,
    currentStepColor: Color = Color.White,
    animDuration: Long = 6000L,
    steps: Int,
    currentStep: Int,
    paused: Boolean,
    onFinished: () -> Unit,
) {
    // Fill fraction of the current segment; after stop() it keeps its value, so the pause effect
    // can resume from it.
    val anim = remember { Animatable(0f) }
    // Last step this bar started animating. It starts at 0, so a first composition at step 0 skips
    // the step effect.
    val progressPos = remember { mutableStateOf(0) }
    // Keyed on currentStep: a new step cancels the running coroutine of this effect and launches a
    // new one.
    LaunchedEffect(key1 = currentStep) {
        // On an initial step of 0 this returns at once, and the pause effect below (with paused
        // false) starts the first fill.
        if (currentStep == progressPos.value) {
            return@LaunchedEffect
        }
        progressPos.value = currentStep
        // Snapping to 0 makes the duration below the full animDuration, for example 6000 * (1 - 0)
        // = 6000 ms.
        anim.snapTo(0f)
        anim.animateTo(
            1f, animationSpec = tween(
                durationMillis = (animDuration * (1f - anim.value)).toInt(),
                easing = LinearEasing
            )
        )
        // Reached only when the fill completes. A stop() or another animateTo on the same
        // Animatable interrupts it with a CancellationException, which skips this call.
        onFinished()
    }

    // Keyed on paused, so it runs on first composition and each time the flag flips.
    LaunchedEffect(key1 = paused) {
        if (paused) {
            // stop() halts at the current fraction and interrupts any fill running in the step
            // effect.
            anim.stop()
        } else {
            // Resumes with only the time left: paused at 0.25 with 6000 ms, the rest takes 6000 *
            // 0.75 = 4500 ms.
            anim.animateTo(
                1f, animationSpec = tween(
                    durationMillis = (animDuration * (1f - anim.value)).toInt(),
                    easing = LinearEasing
                )
            )
            onFinished()
        }
    }

    Row(
        modifier = Modifier
            .height(24.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Inclusive range, so steps = 4 draws five segments, indexed 0 to 4.
        for (i in 0..steps) {
            Row(
                modifier = Modifier
                    .height(8.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .weight(1f)
                    .background(progressBgColor),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .background(currentStepColor)
                        .fillMaxHeight()
                        .then(
                            if (i == currentStep) {
                                // Reading anim.value here recomposes the bar on every animation
                                // frame.
                                Modifier.fillMaxWidth(anim.value)
                            } else if (i >= 0 && i <= currentStep) {
                                // Earlier segments are drawn full; later ones get no foreground
                                // box width and show only progressBgColor.
                                Modifier.fillMaxWidth(1f)
                            } else {
                                Modifier
                            }
                        )
                )
            }
            // Spacers go only between segments, not after the last.
            if (i != steps)
                Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

@Preview
@Composable
fun InstagramSlicedProgressBarPreview() {
    // Preview with steps = 5: six segments, with the first full and the second filling.
    InstagramLikeProgressBar(
        progressBgColor = colorFF969696,
        currentStepColor = colorFFDDAF78,
        steps = 5,
        currentStep = 1,
        paused = false,
        onFinished = {},
    )
}
