/*
 * Builds a streak calendar screen: a scaffold whose top bar carries the close action, over a
 * scrolling column that stacks three rows in fixed order. The rows are a header with the win-day
 * count, the month calendar with its navigation callbacks, and a shield description. The screen
 * keeps no state, and month arrows only call back, so the caller changes the month shown by
 * passing new dates.
 */
package com.privovio.englishwidget.ui.winningStreak.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.englishwidget.ui.winningStreak.item.WinningShieldDescriptionItem
import com.privovio.englishwidget.ui.winningStreak.item.WinningStreakCalendarItem
import com.privovio.englishwidget.ui.winningStreak.item.WinningStreakTopAppBarItem
import com.privovio.englishwidget.ui.winningStreak.item.WinningTopImageItem
import com.privovio.englishwidget.ui.winningStreak.model.CalendarDate
import com.privovio.englishwidget.ui.winningStreak.model.CalendarDateWinningStreak
import com.privovio.englishwidget.ui.winningStreak.model.WinningType
import java.util.Calendar

@Composable
fun ContinuingWinCalendarScreen(
    winningType: WinningType,
    winDays: Int,
    dates: List<CalendarDate?>,
    shieldCount: Int,
    maxShield: Int,
    onCloseClick: () -> Unit,
    onNextMonthClick: () -> Unit,
    onPreviousMonthClick: () -> Unit,
    currentCheckStartDay: Long,
    goUnitActivity: () -> Unit,
) {
    Scaffold(topBar = {
        WinningStreakTopAppBarItem(winningType = winningType, onCloseClick = onCloseClick)
    }) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                WinningTopImageItem(
                    winningType = winningType,
                    winDays = winDays,
                    goUnitActivity = goUnitActivity,
                )
            }
            item {
                WinningStreakCalendarItem(
                    dates = dates,
                    onNextMonthClick = onNextMonthClick,
                    onPreviousMonthClick = onPreviousMonthClick,
                    currentCheckStartDay = currentCheckStartDay,
                )
            }
            item {
                WinningShieldDescriptionItem(shieldCount, maxShield)
            }
        }
    }
}

@Preview
@Composable
private fun PreviewWinningStreakCalendarScreen() {
    // 產生測試日期
    val winningType = WinningType.NoWinNoShieldHasWinDay
    val calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
    }
    val maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    // Counts blank cells before the 1st in a Monday-first week; DAY_OF_WEEK runs SUNDAY=1 to
    // SATURDAY=7, so Monday gives 0, Wednesday 2 and Sunday 6.
    val firstDay = when (val day = calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> 6
        else -> day - 2
    }
    // Nulls stand for the empty grid cells before day 1.
    val emptyArray = arrayListOf<CalendarDate?>().apply {
        for (i in 0 until firstDay) {
            add(null)
        }
    }
    val dateArray = arrayListOf<CalendarDate>().apply {
        for (i in 0 until maximum) {
            add(
                CalendarDate(
                    date = i + 1,
                    type = CalendarDateWinningStreak.values()
                        .getOrNull(index = i % 7)
                )
            )
        }
    }
    ContinuingWinCalendarScreen(
        winningType = winningType,
        winDays = 8,
        dates = emptyArray + dateArray,
        shieldCount = 0,
        maxShield = 2,
        onCloseClick = {},
        onNextMonthClick = {},
        onPreviousMonthClick = {},
        currentCheckStartDay = 0,
        goUnitActivity = {},
    )
}
