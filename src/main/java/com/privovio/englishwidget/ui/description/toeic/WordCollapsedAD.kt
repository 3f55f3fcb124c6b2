/*
 * Emits a full-width, 50 dp tall empty box as the ad slot when visible, and no node at all
 * otherwise.
 */
package com.privovio.englishwidget.ui.description.toeic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 單字頁底部的收合廣告位置；isVisible 為 false 時不佔空間。
 */
@Composable
fun WordCollapsedAD(isVisible: Boolean) {
    if (!isVisible) return
    // The Box has no content; its fixed height alone reserves the space.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    )
}
