/*
 * Holds two states for a battle screen as StateFlows for a UI to collect: a summary of the current
 * personal record and a dialog that pages through past season records week by week. initState
 * fills the summary from the ranking board and profile data. showHistory loads the records when
 * the list is still empty, opens the dialog and calls refreshState. previousWeek and nextWeek move
 * currentIndex and call refreshState again. A separate nullable flow carries which map dialog, if
 * any, to show.
 */
package com.privovio.englishwidget.ui.battle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import com.privovio.englishwidget.usecase.FightUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BattleViewModel(
    private val profileUseCase: ProfileUseCase,
    private val fightUseCase: FightUseCase,
) : ViewModel() {

    /**
     * Position in personalRecords: previousWeek raises it and nextWeek lowers it. It is not reset
     * when the dialog closes, so reopening shows the same week.
     */
    private var currentIndex = 0

    /**
     * Stays empty if the fetch fails, so the next showHistory call requests it again.
     */
    private val personalRecords = mutableListOf<ResponseGetSeasonRankingBoard.PersonalRecord>()

    private val _state = MutableStateFlow(
        BattleTodayState(
            headFrame = null,
            headPhoto = "",
            winRate = 0.0,
            correctRate = 0.0,
            startTime = 0L,
            endTime = 0L,
            winStreak = 0,
            showHistoryDialog = false
        )
    )
    val state: StateFlow<BattleTodayState>
        get() = _state.asStateFlow()

    private val _historyDialogState = MutableStateFlow(
        BattleHistoryDialogState(
            winRate = 0.0,
            correctRate = 0.0,
            startTime = 0L,
            endTime = 0L,
            winStreak = 0,
            canNext = false,
            canPrevious = false
        )
    )
    val historyDialogState = _historyDialogState.asStateFlow()


    fun initState() {
        viewModelScope.launch {
            // A failed request gives null here, so every rate, time and streak in the summary
            // falls back to zero.
            val personalRecord =
                fightUseCase.getBattleSeasonDailyRankingBoard().getOrNull()?.personalRecord
            _state.update {
                it.copy(
                    headFrame = profileUseCase.getMyAvatarFrameLocal()?.unLockUrl,
                    headPhoto = profileUseCase.fetchProfileData().headImg,
                    winRate = personalRecord?.winningRate ?: 0.0,
                    correctRate = personalRecord?.correctRate ?: 0.0,
                    startTime = personalRecord?.startDateUnixTime ?: 0L,
                    endTime = personalRecord?.endDateUnixTime ?: 0L,
                    winStreak = personalRecord?.maxStreakCount ?: 0
                )
            }
        }
    }

    /**
     * Previous weeks sit at higher indexes, so this is false at the last index. It also pulls
     * currentIndex back to that index. With an empty list it sets currentIndex to -1, so the later
     * getOrNull read returns null and the dialog shows zeros.
     */
    private fun getCanPrevious(): Boolean {
        return when {
            currentIndex >= personalRecords.size - 1 -> {
                currentIndex = personalRecords.size - 1
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * False at index 0, and it lifts a negative index back to 0.
     */
    private fun getCanNext(): Boolean {
        return when {
            currentIndex <= 0 -> {
                currentIndex = 0
                false
            }
            else -> {
                true
            }
        }
    }


    fun previousWeek() {
        viewModelScope.launch {
            // No bound check here. refreshState clamps the index before it reads the record.
            currentIndex++
            refreshState()
        }
    }

    fun nextWeek() {
        viewModelScope.launch {
            // Example: with 3 records at index 0, this gives -1. refreshState then resets it to 0,
            // with canNext false and canPrevious true.
            currentIndex--
            refreshState()
        }
    }

    private fun refreshState() {
        _historyDialogState.update {
            // getCanNext clamps to at least 0, then getCanPrevious clamps to at most size - 1,
            // before the record is read.
            val canNext = getCanNext()
            // Must run after getCanNext: for an empty list it leaves -1, which getOrNull turns
            // into null instead of throwing.
            val canPrevious = getCanPrevious()
            val current = personalRecords.getOrNull(currentIndex)
            it.copy(
                winRate = current?.winningRate ?: 0.0,
                correctRate = current?.correctRate ?: 0.0,
                startTime = current?.startDateUnixTime ?: 0L,
                endTime = current?.endDateUnixTime ?: 0L,
                winStreak = current?.maxStreakCount ?: 0,
                canNext = canNext,
                canPrevious = canPrevious
            )
        }
    }

    fun showHistory() {
        viewModelScope.launch {
            // Records are fetched only while the list is empty, so repeat openings reuse the
            // loaded weeks.
            if (personalRecords.isEmpty()) {
                val records = fightUseCase.getPersonalSeasonRecord().getOrNull()
                personalRecords.addAll(records.orEmpty())
            }
            _state.update {
                it.copy(
                    showHistoryDialog = true,
                )
            }
            // Runs after the list is filled, so the dialog's buttons and values match the loaded
            // records.
            refreshState()
        }
    }

    fun historyDialogDismiss() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    showHistoryDialog = false,
                )
            }
        }
    }


    //region 棋盤相關

    private val _mapDialogState by lazy {
        // Null means no map dialog is shown.
        MutableStateFlow<MapDialogState?>(null)
    }

    val mapDialogState: StateFlow<MapDialogState?> by lazy {
        _mapDialogState.asStateFlow()
    }

    fun setMapDialogState(
        mapDialog: MapDialog?,
        mission: DailyMissionCategory = DailyMissionCategory.ToastCollect
    ) {
        viewModelScope.launch {
            // The mission argument is used only for CompleteDailyMission. A null or any other
            // dialog emits null and clears the state.
            _mapDialogState.emit(
                when (mapDialog) {
                    MapDialog.CanGetPrize -> MapDialogState.CanGetPrize
                    MapDialog.CompleteDailyMission -> MapDialogState.CompleteDailyMission(
                        mission
                    )
                    else -> null
                }
            )
        }
    }


    //endregion
}
