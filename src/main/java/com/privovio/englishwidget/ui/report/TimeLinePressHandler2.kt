/*
 * Times a press on the timeline from press to release. A tap under 200 ms on the right two thirds
 * of the width raises the shared selected index, and one on the left third lowers it. Either way,
 * a new TimeLineState holding a copied item list is then published.
 */
package com.privovio.englishwidget.ui.report

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// 按壓事件處理
private suspend fun PressGestureScope.handleTimeLinePressDefault(
    offset: Offset,
    isPressed: MutableState<Boolean>,
    screenWidth: MutableFloatState,
    selectedIndex: MutableIntState,
    tabCount: MutableIntState,
    timeLineState: MutableState<TimeLineState>,
    timeLineItemList: List<Any>
) {
    val pressStartTime = System.currentTimeMillis() // 記錄按壓開始的時間
    // Set before suspending so the UI can show the pressed look for the whole hold.
    isPressed.value = true
    tryAwaitRelease() // 等待按壓結束

    // 檢查按壓的時間是否少於 200 毫秒
    val pressDuration = System.currentTimeMillis() - pressStartTime
    if (pressDuration < 200) {
        // 根據按壓的位置來更新 selectedIndex
        if (offset.x > screenWidth.value / 3) {
            if (selectedIndex.value < tabCount.value) {
                selectedIndex.value += 1
            }
        } else {
            // This guard keeps the index from going below zero.
            if (selectedIndex.value > 0) {
                selectedIndex.value -= 1
            }
        }

        // 更新 timeLineState 狀態來刷新 UI
        timeLineState.value = TimeLineState(
            timeLinePageInfo = timeLineItemList.toMutableList(),
            selectedIndex = selectedIndex.intValue
        )
    }
    isPressed.value = false // 按壓結束後將 isPressed 設為 false
}
