/*
 * Loads the data the streak calendar screen needs and exposes it as one StateFlow. init runs once:
 * it reads the current streak and the recent daily records to pick the top-bar streak state, finds
 * the collection to continue, decides on the widget tip, and then loads the current month. Month
 * navigation moves monthStart and reloads. loadMonth turns that month's daily records into a
 * Monday-first grid of day cells. monthStart is the shared cursor, and a load whose month has been
 * replaced before it finishes throws its result away.
 */
package com.privovio.englishwidget.ui.winningStreak.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.model.winningStreak.ContourType
import com.privovio.englishwidget.model.winningStreak.DailyWinningStreakDetail
import com.privovio.englishwidget.ui.winningStreak.model.CalendarDate
import com.privovio.englishwidget.ui.winningStreak.model.CalendarDateWinningStreak
import com.privovio.englishwidget.ui.winningStreak.model.WinningStreakCalendarState
import com.privovio.englishwidget.ui.winningStreak.model.WinningType
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Streak calendar: one month of daily streak marks (Monday first, blanks before day 1), the
 * streak count and shields, the streak state shown in the top bar, the unit to go on with
 * (lastCollection) and whether the widget tip is still to be shown.
 */
class WinningStreakCalendarViewModel(
    private val winningStreakUseCase: WinningStreakUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val userUseCase: UserUseCase,
    private val sharedUserProgress: SharedUserProgress
) : ViewModel() {

    /**
     * Screens see WinningStreakCalendarState.default until the init coroutine writes the loaded
     * values.
     */
    private val _state = MutableStateFlow(WinningStreakCalendarState.default)
    val state: StateFlow<WinningStreakCalendarState> = _state.asStateFlow()

    /** First millisecond of the month shown. */
    private var monthStart: Long = startOfMonth(System.currentTimeMillis(), 0)

    init {
        viewModelScope.launch {
            val current = winningStreakUseCase.getCurrentWinningStreak()
            // Despite the name, this list covers yesterday from midnight up to now, so the first
            // and last records can be from either day.
            val today = todayDetails()
            val lastAchieveType = today.lastOrNull()?.achieveType
            val firstAchieveType = today.firstOrNull()?.achieveType
            // Same priority as the map's streak chip.
            val winningType = if (lastAchieveType == AchieveType.Toast) {
                // The checks run in order, so a last record of Toast gives HasWin whatever the
                // shields are. For example, with no Toast record, a count of 5 and 0 shields left
                // gives NoWinNoShieldHasWinDay.
                WinningType.HasWin
            } else if (current.winningStreakCount > 0 && current.remainShieldCount <= 0) {
                WinningType.NoWinNoShieldHasWinDay
            } else if (firstAchieveType == AchieveType.Shield) {
                WinningType.NoWinHasUseShield
            } else {
                WinningType.NoWin
            }
            // Signed-in users get the current item from the use case. Otherwise it is the first
            // in-progress item of the pair's first list from local progress, or null when there is
            // no list or nothing is in progress.
            val lastCollection = if (XLoginHelper.isLogin()) {
                collectionUseCase.getCurrentCollectionItemModel()
            } else {
                collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
                    ?.first?.firstOrNull { it.isProgress() }
            }
            // firstOrNull takes a single emission, and a flow that ends with no value counts as
            // not yet shown.
            val hasShowWidgetTip = userUseCase.hasShowWinningStreakTip.firstOrNull() ?: false
            _state.update {
                // The tip is shown only when the streak is above zero and the tip has not been
                // seen before.
                it.copy(
                    winDays = current.winningStreakCount,
                    maxShield = current.maxShieldCount,
                    shieldCount = current.remainShieldCount,
                    winningType = winningType,
                    lastCollection = lastCollection,
                    isShowWidgetTip = !hasShowWidgetTip && current.winningStreakCount > 0
                )
            }
            // loadMonth runs after the header update in the same coroutine, so the streak values
            // are in place before the grid loads.
            loadMonth()
        }
    }

    fun setNextMonth() {
        // monthStart changes before the launch, so a quick second tap builds on the new month.
        // Calendar rolls the year, so December plus 1 gives January.
        monthStart = startOfMonth(monthStart, 1)
        viewModelScope.launch { loadMonth() }
    }

    fun setPreviousMonth() {
        monthStart = startOfMonth(monthStart, -1)
        viewModelScope.launch { loadMonth() }
    }

    fun setHasShowWidgetTip() {
        // The state is cleared first so the tip hides at once, and the flag is then saved in the
        // background.
        _state.update { it.copy(isShowWidgetTip = false) }
        viewModelScope.launch { userUseCase.setHasShowWinningStreakTip() }
    }

    private suspend fun todayDetails(): List<DailyWinningStreakDetail> {
        val start = Calendar.getInstance().apply {
            // Starting from midnight of the day before widens the range to cover yesterday and
            // today up to now.
            add(Calendar.DATE, -1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        return winningStreakUseCase.getDailyWinningStreak(start, System.currentTimeMillis())
    }

    private suspend fun loadMonth() {
        val shownMonth = monthStart
        // currentCheckStartDay is set together with the loading flag, so the new month can show
        // while its grid is still loading.
        _state.update { it.copy(isShowLoading = true, currentCheckStartDay = shownMonth) }
        val calendar = Calendar.getInstance().apply { timeInMillis = shownMonth }
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Start of the next month minus 1 ms is the last millisecond of this month, so the query
        // range is inclusive.
        val end = startOfMonth(shownMonth, 1) - 1
        val details = winningStreakUseCase.getDailyWinningStreak(shownMonth, end)
        // Calendar.MONTH is zero-based, so 1 is added before comparing with the records' month.
        val month = calendar.get(Calendar.MONTH) + 1
        val dayCalendar = Calendar.getInstance()
        // Records are keyed by day of month, taken from the day field or, when that is 0, from the
        // timestamp. associateBy keeps the last record for a repeated day, and records with month
        // 0 count as matching.
        val marks = details.associateBy {
            if (it.day != 0) it.day else {
                dayCalendar.timeInMillis = it.timestamp
                dayCalendar.get(Calendar.DAY_OF_MONTH)
            }
        }.filterValues { it.month == 0 || it.month == month }
        // Monday is the first column: Monday gives 0 blanks, Sunday 6.
        val blanks = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // For example, a month starting on Wednesday (DAY_OF_WEEK 4) gets (4+5)%7 = 2 nulls. Each
        // day from 1 to daysInMonth then gets a cell, with no mark when it has no record.
        val dates: List<CalendarDate?> = List(blanks) { null } + (1..daysInMonth).map { day ->
            CalendarDate(date = day, type = marks[day]?.toCalendarType())
        }
        // If navigation moved monthStart during the fetch, this older result is dropped, and the
        // newer load clears the loading flag.
        if (shownMonth != monthStart) return
        _state.update { it.copy(dates = dates, isShowLoading = false) }
    }

    private fun DailyWinningStreakDetail.toCalendarType(): CalendarDateWinningStreak? =
        when (achieveType) {
            // Any Toast contour other than Start, Middle or End is drawn as a single day.
            AchieveType.Toast -> when (contourType) {
                ContourType.Start -> CalendarDateWinningStreak.ToastStart
                ContourType.Middle -> CalendarDateWinningStreak.ToastMiddle
                ContourType.End -> CalendarDateWinningStreak.ToastEnd
                else -> CalendarDateWinningStreak.ToastSingle
            }

            AchieveType.Shield -> when (contourType) {
                // Shield days show only two shapes: Start and Middle share the middle shape, and
                // everything else uses the end shape.
                ContourType.Middle, ContourType.Start -> CalendarDateWinningStreak.ShieldMiddle
                else -> CalendarDateWinningStreak.ShieldEnd
            }

            AchieveType.Flag -> CalendarDateWinningStreak.Flag
            // A None record looks the same as a day with no record.
            AchieveType.None -> null
        }

    /**
     * The time is cut to day 1 at 00:00 in the default time zone before the months are added, so a
     * date like 31 January cannot overflow into the month after next.
     */
    private fun startOfMonth(timeMillis: Long, addMonths: Int): Long =
        Calendar.getInstance().apply {
            timeInMillis = timeMillis
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, addMonths)
        }.timeInMillis
}
