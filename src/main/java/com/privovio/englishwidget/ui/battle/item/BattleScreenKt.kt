/*
 * Builds Compose pieces for a battle screen: a title row with two bold labels, an avatar with an
 * optional frame drawn over it, and a formatter that turns a start and end time into a short date
 * range. The two previews feed sample state and no-op callbacks into the screen and history items.
 * The formatter takes times in seconds, which is why the screen preview divides millisecond clock
 * readings by 1000.
 */
package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.battle.BattleHistoryDialogState
import com.privovio.englishwidget.ui.battle.BattleTodayState
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Each reader unwraps a State and returns whatever it currently holds, which may be null.
 */
private fun readBattleToday(state: State<BattleTodayState?>) = state.value
private fun readBattleHistoryDialog(state: State<BattleHistoryDialogState?>) = state.value

@Composable
private fun WeekTitleItem(modifier: Modifier) {
    // SpaceBetween pushes the two labels to opposite edges of the full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The two labels differ only in colour, and no click handler is attached to either here.
        BoldText(
            text = getString(R.string.weekly_performance),
            color = colorFF555555,
            fontSize = 18
        )
        BoldText(
            text = getString(R.string.history_record),
            color = colorFF65A3FF,
            fontSize = 18
        )
    }
}

@Composable
private fun HeadItem(modifier: Modifier, headFrame: String?, headPhoto: String) {
    // Both images are anchored to the bottom centre with the same 15dp bottom padding. The frame
    // is declared later, so it draws on top of the 80dp circular photo, and its larger 92x120 box
    // surrounds it.
    Box(modifier, contentAlignment = Alignment.BottomCenter) {
        // The same drawable serves as the placeholder while loading and as the fallback when
        // loading fails.
        AsyncImage(
            model = headPhoto,
            contentDescription = "",
            modifier = Modifier
                .padding(bottom = 15.dp)
                .size(80.dp)
                .clip(CircleShape),
            placeholder = painterResource(id = R.drawable.ic_group_me),
            error = painterResource(id = R.drawable.ic_group_me),
        )
        // Only the frame depends on this check; the photo is drawn whether or not a frame URL is
        // given.
        if (headFrame != null) {
            AsyncImage(
                model = headFrame,
                contentDescription = "",
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .size(
                        width = 92.dp,
                        height = 120.dp,
                    ),
                placeholder = painterResource(id = R.drawable.mock_head),
                error = painterResource(id = R.drawable.mock_head),
                contentScale = ContentScale.FillHeight,
            )
        }
    }
}

// Formats the range as "M/d  -  M/d"; both times are in seconds.
internal fun getDurationTitle(startTimeSeconds: Long, endTimeSeconds: Long): String {
    val startCalendar = Calendar.getInstance().clone() as Calendar
    startCalendar.time = Date(startTimeSeconds * 1000)
    // Calendar.MONTH counts from zero, so a time in March reads 2 and is shown as 3. Fields come
    // from the device's default time zone.
    val month = startCalendar.get(Calendar.MONTH) + 1
    val day = startCalendar.get(Calendar.DAY_OF_MONTH)
    val endCalendar = Calendar.getInstance().clone() as Calendar
    endCalendar.time = Date(endTimeSeconds * 1000)
    val endMonth = endCalendar.get(Calendar.MONTH) + 1
    val endDay = endCalendar.get(Calendar.DAY_OF_MONTH)
    // The year is dropped, so a range that crosses New Year prints like "12/30  -  1/5".
    return "$month/$day  -  $endMonth/$endDay"
}

@Preview
@Composable
fun BattleScreenPreview() {
    // Start is one day before now and end is now, both converted from milliseconds to seconds, so
    // the title spans one day.
    BattleScreenItem(
        state = BattleTodayState(
            headFrame = null,
            headPhoto = "appareat",
            correctRate = 0.45,
            winRate = 0.67,
            startTime = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L)) / 1000L,
            endTime = System.currentTimeMillis() / 1000L,
            winStreak = 7647,
            showHistoryDialog = true
        ),
        isLogin = false,
        goToHistory = {},
        goToFight = {},
        goToLogin = {},
        onBack = {},
    )
}

@Preview
@Composable
fun BattleHistoryPreview() {
    // Every callback is a no-op and both paging flags are true.
    BattleHistoryItem(
        modifier = Modifier,
        endTime = 6063,
        startTime = 4973,
        winStreak = 8228,
        winRate = 24.25,
        correctRate = 26.27,
        isLogin = false,
        canNext = true,
        canPrevious = true,
        previousRecord = {},
        nextRecord = {},
        onDismiss = {},
    )
}
