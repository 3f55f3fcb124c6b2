/*
 * Runs a streak celebration screen: on creation it starts two coroutines, one that updates the
 * streak through the use case and fills the data state, and one that steps a timed animation. The
 * UI observes read-only flows for animation, data, and two bottom-sheet flags. Loading and
 * animation run concurrently, so the animation can begin before streak data arrives.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.ui.shield.ToastCheckItem
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.AnimateInfo
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.WinningStreakAnimateState
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.WinningStreakState
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WinningStreakViewModel(
    private val winningStreakUseCase: WinningStreakUseCase
) : ViewModel() {

    private val _animateState: MutableStateFlow<WinningStreakAnimateState> =
        MutableStateFlow(
            WinningStreakAnimateState(
                bakeToastAnimate = AnimateInfo(),
                dayAnimate = AnimateInfo(),
                winningStreakInfoAnimate = AnimateInfo()
            )
        )
    val animateState = _animateState.asStateFlow()

    private val _state: MutableStateFlow<WinningStreakState> =
        MutableStateFlow(
            WinningStreakState(
                day = 0,
                toastCheckItems = listOf(),
                newShieldCount = 0,
                hasAchievedBefore = false
            )
        )
    val state = _state.asStateFlow()

    private val _showBottomSheet: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val showBottomSheet by lazy { _showBottomSheet.asStateFlow() }

    private val _showSubBottomSheet: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val showSubBottomSheet by lazy { _showSubBottomSheet.asStateFlow() }

    /**
     * Separate launches let the animation delays proceed without waiting on the use case calls.
     */
    init {
        viewModelScope.launch {
            initData()
        }

        viewModelScope.launch {
            startWinningStreakAnimate()
        }
    }

    private suspend fun initData() {
        // The query window spans fourteen days around now, taken from two separate clock reads.
        val oneWeekAgoTimestamp = System.currentTimeMillis() - 7.days.inWholeMilliseconds
        val oneWeekLaterTimestamp = System.currentTimeMillis() + 7.days.inWholeMilliseconds

        // Read before updateWinningStreak so hasAchievedBefore reflects the state prior to this
        // update.
        val previousWinningStreak = winningStreakUseCase.getCurrentWinningStreak()
        val everWinningStreak = previousWinningStreak.hasAchievedBefore
        val updateResult = winningStreakUseCase.updateWinningStreak()
        val dailyWinningStreakDetailList = winningStreakUseCase.getDailyWinningStreak(
            from = oneWeekAgoTimestamp,
            to = oneWeekLaterTimestamp
        )
        // Yields -1 when no entry is a Flag, which produces an empty list below.
        val startIndex = dailyWinningStreakDetailList.indexOfLast {
            it.achieveType == AchieveType.Flag
        }

        // Entries up to and including the last flag, limited to the final seven
        val last7List = let {
            // Example: with 12 entries and the last flag at index 9, subList(0, 10) keeps 10
            // entries and takeLast(7) leaves indices 3 through 9. Entries after the last flag are
            // always dropped.
            if (startIndex == -1) listOf()
            else dailyWinningStreakDetailList.subList(
                fromIndex = 0,
                toIndex = startIndex + 1
            ).takeLast(7)
        }.map {
            ToastCheckItem(
                recordDate = it.timestamp,
                achieveType = it.achieveType
            )
        }

        // All four fields are set in one update, so observers never see a partly filled state.
        _state.update {
            it.copy(
                day = updateResult.winningStreakCount,
                toastCheckItems = last7List,
                newShieldCount = updateResult.newShieldCount,
                hasAchievedBefore = everWinningStreak,
            )
        }
    }

    /**
     * Three timed steps: the toast appears, after 3 s the day appears with the toast at yOffset
     * 250, and after 1 s more all three are visible at yOffset 0.
     */
    private suspend fun startWinningStreakAnimate() {
        _animateState.update {
            it.copy(
                bakeToastAnimate = AnimateInfo(show = true)
            )
        }

        delay(3000)

        // Copying bakeToastAnimate keeps its show flag true while only the offset changes.
        _animateState.update {
            it.copy(
                bakeToastAnimate = it.bakeToastAnimate.copy(yOffset = 250),
                dayAnimate = AnimateInfo(show = true, yOffset = 250)
            )
        }

        delay(1000)

        _animateState.update {
            it.copy(
                bakeToastAnimate = it.bakeToastAnimate.copy(yOffset = 0),
                dayAnimate = AnimateInfo(show = true, yOffset = 0),
                winningStreakInfoAnimate = AnimateInfo(show = true, yOffset = 0)
            )
        }
    }

    /**
     * Emitting the current value again does not notify collectors, since a StateFlow ignores equal
     * values.
     */
    fun setShowBottomDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showBottomSheet.emit(isShow)
        }
    }

    fun setShowSubBottomDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showSubBottomSheet.emit(isShow)
        }
    }
}
