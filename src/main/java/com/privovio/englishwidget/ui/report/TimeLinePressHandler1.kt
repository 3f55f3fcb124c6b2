/*
 * Turns a press on the timeline into a tab step: presses shorter than 200 ms move the shared
 * selected index forward when they land past the first third of the width and backward otherwise,
 * then republish TimeLineState with a copied item list.
 */
package com.privovio.englishwidget.ui.report

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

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
    isPressed.value = true
    tryAwaitRelease() // 等待按壓結束

    // 檢查按壓的時間是否少於 200 毫秒
    val pressDuration = System.currentTimeMillis() - pressStartTime
    // Example: a press held 350 ms skips both the index change and the state update, and only
    // toggles isPressed.
    if (pressDuration < 200) {
        // 判斷點選位置是否超過螢幕寬度的三分之一
        if (offset.x > screenWidth.value / 3) {
            // 右側？一次向上走一個 tab
            if (selectedIndex.value < tabCount.value) {
                selectedIndex.value += 1
            }
        } else {
            // 左側？一次「減」一個 tab
            if (selectedIndex.value > 0) {
                selectedIndex.value -= 1
            }
        }
        // A new TimeLineState object is assigned, so observers see a changed value.
        timeLineState.value = TimeLineState(
            timeLinePageInfo = timeLineItemList.toMutableList(),
            selectedIndex = selectedIndex.intValue
        )
    }
    isPressed.value = false
}
