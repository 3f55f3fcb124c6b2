package com.privovio.englishwidget.ui.report.personal

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.report.TimeLineState

// Content that draws nothing for any time line state.
internal val emptyTimeLineContent: @Composable (TimeLineState) -> Unit =
    {
    }
