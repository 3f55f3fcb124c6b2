/*
 * Draws a month calendar for the winning streak screen: a header with the month title between two
 * arrows, a row of seven weekday labels, and a grid of day cells built from a flat list. The
 * caller supplies both the cells and the displayed month's time. The arrows only invoke callbacks,
 * so changing month means the caller passing new dates and a new currentCheckStartDay. Each day
 * cell lays its number over a drawable chosen from its CalendarDateWinningStreak type. Today's
 * cell is bolded only when the displayed month is the current month.
 */
package com.privovio.englishwidget.ui.winningStreak.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.winningStreak.model.CalendarDate
import com.privovio.englishwidget.ui.winningStreak.model.CalendarDateWinningStreak
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * dates lists the cells in row order, Monday first, with leading nulls as blanks before day 1.
 * currentCheckStartDay drives the header title and the month in which today is highlighted.
 */
@Composable
fun WinningStreakCalendarItem(
    dates: List<CalendarDate?>,
    onNextMonthClick: () -> Unit,
    onPreviousMonthClick: () -> Unit,
    currentCheckStartDay: Long
) {
    // Holds the displayed month, taken from currentCheckStartDay like the header title.
    val calendarState = remember(currentCheckStartDay) {
        // Keyed on currentCheckStartDay, so a new start time builds a fresh Calendar in the
        // default time zone, while the same value keeps this one across recompositions.
        mutableStateOf(Calendar.getInstance().apply { timeInMillis = currentCheckStartDay })
    }
    Column(
        modifier = Modifier
            .padding(top = 10.dp, start = 25.dp, end = 25.dp)
            .widthIn(max = 400.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header formats the raw time itself rather than reading calendarState, so the title
        // and the today check both come from the same currentCheckStartDay.
        CalendarHeaderItem(currentCheckStartDay, onNextMonthClick, onPreviousMonthClick)
        CalendarWeekItem()
        // CalendarDateItem reads only the year and month of this Calendar, and only to decide
        // whether any cell may be marked as today.
        CalendarDateItem(dates, calendarState.value)
    }
}

@Composable
private fun CalendarHeaderItem(
    todayTime: Long,
    onNextMonthClick: () -> Unit,
    onPreviousMonthClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        Image(
            painter = painterResource(R.drawable.ic_calendar_arrow_left),
            contentDescription = "ic_calendar_arrow_left",
            modifier = Modifier
                .clickable { onPreviousMonthClick() },
        )
        // Locale.ENGLISH keeps the full month name and four-digit year in English whatever the
        // device language. The Long from .time is accepted by DateFormat.format as a millisecond
        // count.
        BoldText(
            content = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(Date(todayTime).time),
            color = colorFF555555,
            fontSize = 15
        )
        Image(
            painter = painterResource(R.drawable.ic_calendar_arrow_right),
            contentDescription = "ic_calendar_arrow_right",
            modifier = Modifier.clickable { onNextMonthClick() },
        )
    }
}

@Composable
private fun CalendarWeekItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // Each label gets weight 1f, the same as every date cell, so the seven labels line up over
        // the seven grid columns.
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.number_one))
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.number_two))
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.number_three))
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.number_four))
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.number_five))
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.number_six))
        CalendarDayItem(modifier = Modifier.weight(1f), text = getString(R.string.day_label))
    }
}

@Composable
private fun CalendarDateItem(
    list: List<CalendarDate?>,
    calendar: Calendar
) {
    // The current time is read on every composition, so the highlight follows the device clock
    // rather than any passed-in value.
    val today = Calendar.getInstance()
    // Year and month must both match. The same month in another year does not count, so no today
    // mark appears there.
    val isCurrentMonth = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
        calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked(7) splits the flat list into weeks, and the last chunk can be shorter. For
        // example, 3 blanks plus 30 days gives 33 cells, which makes five rows, the last holding
        // five cells.
        list.chunked(7).forEach { dates ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                (0 until 7).forEach { indexInWeek ->
                    val date = dates.getOrNull(indexInWeek)
                    // getOrNull turns missing trailing positions into null, which render as empty
                    // cells, so a short last row still has seven equal columns. For a null date
                    // the comparison is null against today's day number, so blanks are never
                    // marked as today.
                    CalendarDayItem(
                        modifier = Modifier.weight(1f),
                        text = date?.date?.toString() ?: "",
                        streak = date?.type,
                        isToday = isCurrentMonth && date?.date == today.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
        }
    }
}

@Composable
private fun CalendarDayItem(
    modifier: Modifier = Modifier,
    text: String,
    streak: CalendarDateWinningStreak? = null,
    isToday: Boolean = false
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A null streak still loads the flag drawable but draws it with alpha 0. Plain and blank
        // days therefore take the same image-driven size as streak days while showing no image.
        Image(
            painter = painterResource(
                id = when (streak) {
                    null -> R.drawable.ic_calendar_day_flag
                    CalendarDateWinningStreak.ToastStart -> R.drawable.ic_calendar_day_toast_start
                    CalendarDateWinningStreak.ToastMiddle -> R.drawable.ic_calendar_day_toast_middle
                    CalendarDateWinningStreak.ToastEnd -> R.drawable.ic_calendar_day_toast_end
                    CalendarDateWinningStreak.ToastSingle -> R.drawable.ic_calendar_day_toast_single
                    CalendarDateWinningStreak.ShieldMiddle -> R.drawable.ic_calendar_day_shield_middle
                    CalendarDateWinningStreak.ShieldEnd -> R.drawable.ic_calendar_day_shield_end
                    CalendarDateWinningStreak.Flag -> R.drawable.ic_calendar_day_flag
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (streak == null) 0f else 1f),
            contentScale = ContentScale.Crop,
        )
        // isToday matters only in this branch. Toast days are always bold whether or not they are
        // today.
        when (streak) {
            null,
            CalendarDateWinningStreak.Flag,
            -> {
                if (isToday) {
                    BoldText(
                        modifier = Modifier.align(Alignment.Center),
                        content = text,
                        color = colorFF969696,
                        fontSize = 15
                    )
                } else {
                    NormalText(
                        modifier = Modifier.align(Alignment.Center),
                        content = text,
                        color = colorFF969696,
                        fontSize = 15
                    )
                }
            }
            CalendarDateWinningStreak.ToastStart,
            CalendarDateWinningStreak.ToastMiddle,
            CalendarDateWinningStreak.ToastEnd,
            CalendarDateWinningStreak.ToastSingle,
            -> {
                BoldText(
                    modifier = Modifier.align(Alignment.Center),
                    content = text,
                    color = when (streak) {
                        // Only ToastMiddle uses white text. The other toast shapes use
                        // colorFFDDAF78.
                        CalendarDateWinningStreak.ToastMiddle -> Color.White
                        else -> colorFFDDAF78
                    },
                    fontSize = 15
                )
            }
            // Shield cells show only their drawable, and the day number is not drawn at all.
            CalendarDateWinningStreak.ShieldMiddle,
            CalendarDateWinningStreak.ShieldEnd,
            -> {}
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewWinningStreakCalendarItem() {
    // Moves to the first of the current month, so the blank count and day count below describe
    // this month.
    val calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
    }
    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    // Converts DAY_OF_WEEK (Sunday 1 to Saturday 7) into the number of blanks before day 1 in a
    // Monday-first grid. Monday gives 0, Wednesday gives 4 - 2 = 2, and Sunday gives 6.
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 6 else it - 2 }
    val emptyDates = MutableList(dayOfWeek) { null }
    val items = MutableList(maxDay) { index ->
        CalendarDate(
            date = index + 1,
            type = CalendarDateWinningStreak.values().getOrNull(index % 7)
        )
    }
    // currentCheckStartDay is 0L, the epoch, so the header shows the epoch month and
    // isCurrentMonth is false. No cell in the preview is bolded as today.
    WinningStreakCalendarItem(
        dates = emptyDates + items,
        onNextMonthClick = {},
        onPreviousMonthClick = {},
        currentCheckStartDay = 0L
    )
}
