/*
 * Turns streak records from a window around now into check items for the shield screen, and
 * fetches the collection item in progress when asked. Both results are written into one
 * MutableStateFlow, which is exposed read-only. Each write uses update with copy, so one result
 * keeps the other's field. Loading the records starts from init. The collection fetch runs only
 * when getProcessCollectionData is called.
 */
package com.privovio.englishwidget.ui.shield

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.model.winningStreak.DailyWinningStreakDetail
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.days

/**
 * 使用防禦盾的畫面
 */
class UseShieldViewModel(
    private val winningStreakUseCase: WinningStreakUseCase,
    private val collectionUseCase: CollectionUseCase
) : ViewModel() {
    private val _useShieldState = MutableStateFlow(
        UseShieldState(
            toastCheckItems = emptyList(),
            currentCollectionItemModel = null
        )
    )
    val useShieldState: StateFlow<UseShieldState>
        get() = _useShieldState.asStateFlow()

    init {
        viewModelScope.launch {
            initData()
        }
    }

    /**
     * 初始化
     */
    private suspend fun initData() {
        // The window spans seven days on each side of now. Each end reads the clock separately, so
        // the span can exceed fourteen days by a few milliseconds.
        val start = System.currentTimeMillis() - 7.days.inWholeMilliseconds
        val end = System.currentTimeMillis() + 7.days.inWholeMilliseconds

        val dailyWinningStreakDetails = winningStreakUseCase.getDailyWinningStreak(start, end)
        // Keep the records up to the last Flag, then only the last 7 of them
        val trimmedDetails = if (dailyWinningStreakDetails.isNotEmpty()) {
            val listIterator = dailyWinningStreakDetails.listIterator(dailyWinningStreakDetails.size)
            var result = emptyList<DailyWinningStreakDetail>()
            while (listIterator.hasPrevious()) {
                val current = listIterator.previous()
                if (current.achieveType == AchieveType.Flag) {
                    // The loop walks back from the end. After previous() returns the last Flag,
                    // nextIndex() is that Flag's index, so take(index + 1) keeps every record up
                    // to and including it. With no Flag, result stays empty. Example: ten records
                    // with the last Flag at index 8 give take(9), and takeLast(7) then keeps
                    // indices 2 to 8.
                    result = dailyWinningStreakDetails.take(listIterator.nextIndex() + 1)
                    break
                }
            }
            result
        } else {
            emptyList()
        }.takeLast(7)
        val toastCheckItems = trimmedDetails.map {
            ToastCheckItem(
                recordDate = it.timestamp,
                achieveType = it.achieveType
            )
        }
        _useShieldState.update {
            it.copy(
                toastCheckItems = toastCheckItems
            )
        }
    }

    /**
     * 取得正在進行的圖鑑資料
     */
    fun getProcessCollectionData() {
        viewModelScope.launch {
            // The use case call sits inside update's lambda, and update may run that lambda more
            // than once if the state changes at the same time.
            _useShieldState.update {
                it.copy(
                    currentCollectionItemModel = collectionUseCase.getCurrentCollectionItemModel()
                )
            }
        }
    }
}
