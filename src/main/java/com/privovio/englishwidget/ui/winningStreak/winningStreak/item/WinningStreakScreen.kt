/*
 * Shows the winning-streak celebration screen: an orange page where a toast image, the streak day
 * count and a white bottom panel each appear and slide by animated vertical offsets taken from
 * WinningStreakAnimateState, while WinningStreakState supplies the day number, the row of daily
 * check items and whether the streak was achieved before. A sound clip is created and played when
 * the screen enters composition and released when it leaves. Tapping the share link logs an event
 * and asks a capture controller to snapshot ShareDayScreen. The resulting bitmap is then handed to
 * the caller both as a Uri and as a Bitmap.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.text.format.DateUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WinningStreakEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.shield.ToastCheckItem
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFF753A
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.Color80000000
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.AnimateInfo
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.WinningStreakAnimateState
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.WinningStreakState
import com.privovio.englishwidget.utils.PhotoUtils
import dev.shreyaspatil.capturable.Capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import java.text.SimpleDateFormat
import org.koin.androidx.compose.get

/**
 * Entry composable; the caller owns navigation and sharing through the three callbacks, and the
 * logger defaults to the instance Koin injects.
 */
@Composable
fun WinningStreakScreen(
    logger: AppUserLogger = get(),
    animateState: WinningStreakAnimateState,
    state: WinningStreakState,
    onKeepStriving: () -> Unit,
    onShareClick: (Uri) -> Unit,
    onShareBitmap: (Bitmap) -> Unit,
) {
    // Keyed on Unit, so the ToastStreak event is logged once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { logger.logAndTriggerPurchaseEvent(WinningStreakEvent.ToastStreak()) }
    // Each offset eases over 1000 ms toward the yOffset in its AnimateInfo; changing that target
    // in animateState starts a new slide from the current value.
    val bakeYOffset by animateIntAsState(
        targetValue = animateState.bakeToastAnimate.yOffset,
        label = "",
        animationSpec = tween(1000),
    )
    val dayYOffset by animateIntAsState(
        targetValue = animateState.dayAnimate.yOffset,
        label = "",
        animationSpec = tween(1000),
    )
    // Drives the bottom panel; the toast and day offsets work the same way for their own items.
    val consecutiveVictoriesInfoYOffset by animateIntAsState(
        targetValue = animateState.winningStreakInfoAnimate.yOffset,
        label = "",
        animationSpec = tween(1000),
    )
    val context = LocalContext.current
    // Remembered so the same controller is both passed to Capturable and triggered later from the
    // share link.
    val controller = rememberCaptureController()
    // Created once per composition entry and kept in remember, so recompositions reuse the same
    // player instead of creating a new one.
    val player = remember {
        mutableStateOf(MediaPlayer.create(context, R.raw.win_streak))
    }
    // Releases the player when the screen leaves composition; any later call on this player
    // instance would then be invalid.
    DisposableEffect(Unit) {
        onDispose {
            // 釋放播放器
            player.value.release()
        }
    }

    // Snapshots its content only when controller.capture() is called from the share link; if no
    // bitmap comes back, neither share callback runs and the throwable is not used.
    Capturable(
        controller = controller,
        onCaptured = { bitmap, throwable ->
            if (bitmap != null) {
                // The Uri made by PhotoUtils from the captured bitmap goes to onShareClick first,
                // then the same bitmap goes to onShareBitmap.
                onShareClick(
                    PhotoUtils.convertBitmapToUri(
                        context = context,
                        bitmap.asAndroidBitmap()
                    )
                )
                onShareBitmap(bitmap.asAndroidBitmap())
            }
        }
    ) {
        // 分享元件
        ShareDayScreen(
            day = state.day
        )
    }

    // Sets the prepared listener again on every recomposition, since this block sits directly in
    // the composable body.
    player.value.apply {
        setOnPreparedListener {
            player.value.start()
        }
    }
    // MediaPlayer.create returns a player that is already prepared, so start it once here.
    LaunchedEffect(Unit) { player.value.start() }
    // Scaffold is used for its background colour and top inset; only the top padding is applied to
    // the column below.
    Scaffold(
        containerColor = ColorFFFF753A
    ) { paddingValues ->
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The column fills the screen, and the bottom panel's weight(1f) gives it all the
            // height left after the toast and day items.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 乾杯元件
                ToastAnimateItem(
                    modifier = Modifier
                        .padding(top = 70.dp)
                        .graphicsLayer(translationY = bakeYOffset.toFloat())
                        .fillMaxHeight(0.28f),
                    info = animateState.bakeToastAnimate
                )
                // 幾天的某某某
                ConsecutiveVictoriesDayItem(
                    modifier = Modifier
                        .graphicsLayer(translationY = dayYOffset.toFloat())
                        .padding(top = 15.dp),
                    day = state.day,
                    info = animateState.dayAnimate,
                )
                // translationY shifts only where the panel is drawn, not its layout slot, so the
                // items above keep their positions during the slide.
                ConsecutiveVictoriesBottomItem(
                    modifier = Modifier
                        .graphicsLayer(translationY = consecutiveVictoriesInfoYOffset.toFloat())
                        .padding(top = 40.dp)
                        .weight(1f),
                    toastCheckItems = state.toastCheckItems,
                    info = animateState.winningStreakInfoAnimate,
                    hasAchievedBefore = state.hasAchievedBefore,
                    onKeepStriving = onKeepStriving,
                    onShare = {
                        logger.logAndTriggerPurchaseEvent(WinningStreakEvent.ShareNewRecord())
                        controller.capture()
                    }
                )
            }
        }
    }
}

/**
 * Wraps the caller's modifier, which carries the offset, top padding and 28% height fraction, in
 * an AnimatedVisibility that scales in when info.show becomes true; its content block is empty.
 */
@Composable
private fun ToastAnimateItem(
    modifier: Modifier = Modifier,
    info: AnimateInfo
) {
    AnimatedVisibility(
        visible = info.show,
        modifier = modifier,
        enter = scaleIn()
    ) {
    }
}

/**
 * 幾天的某某某
 */
@Composable
private fun ConsecutiveVictoriesDayItem(
    modifier: Modifier = Modifier,
    day: Int,
    info: AnimateInfo
) {
    // Scales the day count in when info.show becomes true; the vertical offset comes from the
    // caller's modifier.
    AnimatedVisibility(
        modifier = modifier,
        visible = info.show,
        enter = scaleIn()
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                text = day.toString(),
                color = Color.White,
                fontSize = 84
            )
            BoldText(
                text = getString(R.string.day_wins),
                color = Color.White,
                fontSize = 21
            )
        }
    }
}

/**
 * Horizontal strip of daily check items that scrolls so the newest entries are in view.
 */
@Composable
fun ToastCheckItems(
    modifier: Modifier = Modifier,
    toastCheckItems: List<ToastCheckItem>
) {
    val state = rememberLazyListState()
    // Keyed on the list size, so the scroll reruns whenever items are added or removed. Index 0 is
    // the empty leading item, so with 10 check items, index 10 is the last real item and it is
    // brought to the start of the viewport.
    LaunchedEffect(toastCheckItems.size) {
        state.scrollToItem(toastCheckItems.size)
    }
    // SpaceEvenly only spreads items when their total width is smaller than the row; once they
    // overflow, the row scrolls instead.
    LazyRow(
        state = state,
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // 開頭和結尾各放一個空項目
        item {}
        // Each element becomes one date-and-icon cell from ToastCheckItem below.
        items(toastCheckItems) { toastCheckItem ->
            ToastCheckItem(
                item = toastCheckItem
            )
        }
        item {
        }
    }
}

/**
 * 連勝資訊
 */
@Composable
private fun ConsecutiveVictoriesBottomItem(
    modifier: Modifier = Modifier,
    toastCheckItems: List<ToastCheckItem>,
    info: AnimateInfo,
    hasAchievedBefore: Boolean,
    onKeepStriving: () -> Unit,
    onShare: () -> Unit
) {
    // A plain if rather than AnimatedVisibility: the panel appears at once with no scale
    // animation, and only its offset animates.
    if (info.show) {
        Column(
            modifier = modifier
                .background(Color.White)
                .padding(top = 34.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 打勾勾
            ToastCheckItems(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                toastCheckItems = toastCheckItems
            )
            // Returning users see the keep-striving label; first-time users get the what-is-win
            // label. Both call onKeepStriving.
            val message = if (hasAchievedBefore) {
                getString(R.string.keep_striving)
            } else {
                getString(R.string.what_is_win)
            }
            // 加油
            ToastEnglishButton(
                modifier = Modifier.padding(bottom = 32.dp),
                text = message,
                onClick = onKeepStriving
            )
            // 新的紀錄分享
            if (hasAchievedBefore) {
                // Only shown after an earlier achievement; tapping it runs onShare, which logs the
                // event and starts the capture.
                NormalText(
                    text = getString(R.string.share_new_record),
                    color = ColorFF896335,
                    fontSize = 16,
                    modifier = Modifier.clickable(onClick = onShare),
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}

/**
 * One cell in the strip: an icon for the achievement type above a short date label.
 */
@Composable
internal fun ToastCheckItem(
    item: ToastCheckItem,
    modifier: Modifier = Modifier
) {
    // Declared var because the MM/dd text is replaced below for empty and current-day records; the
    // formatter uses the default locale and time zone.
    var dateWithFormat = SimpleDateFormat("MM/dd").format(item.recordDate)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An exhaustive when used as an expression, so a new AchieveType case will not compile
        // until it is given a drawable here.
        val drawableResId = when (item.achieveType) {
            AchieveType.None -> R.drawable.un_achieved_toast
            AchieveType.Toast -> R.drawable.achieved_toast
            AchieveType.Shield -> R.drawable.ic_shield
            AchieveType.Flag -> R.drawable.ic_calendar_day_flag
        }
        // 打勾勾
        Image(
            painter = painterResource(id = drawableResId),
            contentDescription = "",
            modifier = Modifier.size(31.dp)
        )
        // Label rules: recordDate 0 gives an empty label, a timestamp within today gives the
        // localized today string, and anything else keeps MM/dd, e.g. 03/15.
        if (item.recordDate == 0L) { // 0 代表真的沒有資料了
            dateWithFormat = ""
        } else if (DateUtils.isToday(item.recordDate)) {
            dateWithFormat = getString(R.string.today)
        }
        // 日期
        Text(
            text = dateWithFormat,
            modifier = Modifier
                .padding(top = 3.dp),
            style = TextStyle(
                color = if (DateUtils.isToday(item.recordDate)) {
                    ColorFFDDAF78
                } else {
                    Color80000000
                },
                fontSize = getNonScaledSp(10),
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                lineHeight = getNonScaledSp(24),
            ),
            letterSpacing = 0.2.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The layout that Capturable snapshots for sharing: a background image with the day count
 * left-aligned over it.
 */
@Composable
private fun ShareDayScreen(day: Int) {
    Box(
        contentAlignment = Alignment.CenterStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.share_day_background),
            contentDescription = ""
        )
        Column(
            modifier = Modifier.padding(start = 17.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            BoldText(
                text = getString(R.string.have_won),
                color = Color.White,
                fontSize = 21
            )
            // Bottom-aligned so the small days label sits on the baseline side of the large
            // number.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                BoldText(
                    text = day.toString(),
                    color = Color.White,
                    fontSize = 80
                )
                // The 20 dp padding applies on all sides, which also moves the label up off the
                // row's bottom edge.
                BoldText(
                    modifier = Modifier.padding(20.dp),
                    text = getString(R.string.days),
                    color = Color.White,
                    fontSize = 21
                )
            }
        }
    }
}

@Preview
@Composable
private fun ShareDayScreenPreview() {
    ShareDayScreen(day = 10)
}

@Preview
@Composable
private fun ConsecutiveVictoriesScreenPreview() {
    // 86400 * 1000 = 86,400,000 ms, one day; index 9 gives 777,600,000, which still fits in Int
    // before it is added to the Long timestamp.
    val nextDay = 86400 * 1000
    val toastCheckItems = mutableListOf<ToastCheckItem>()
    for (index in 0 until 10) {
        // Builds ten cells dated today through nine days ahead, so the first shows the today label
        // and the rest show MM/dd.
        toastCheckItems.add(
            ToastCheckItem(
                recordDate = System.currentTimeMillis() + (nextDay * index),
            )
        )
    }
    // All three AnimateInfo flags are true, so the preview renders every section in its shown
    // state.
    WinningStreakScreen(
        animateState = WinningStreakAnimateState(
            bakeToastAnimate = AnimateInfo(show = true),
            dayAnimate = AnimateInfo(show = true),
            winningStreakInfoAnimate = AnimateInfo(show = true),
        ),
        state = WinningStreakState(10, toastCheckItems, 10, true),
        onKeepStriving = {},
        onShareClick = {},
        onShareBitmap = {}
    )
}
