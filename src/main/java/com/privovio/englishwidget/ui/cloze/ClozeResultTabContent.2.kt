package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.common.TabPosition

// Tab indicator that intentionally draws nothing.
@Composable
internal fun ClozeResultTabContent(it: List<TabPosition>) {

}
