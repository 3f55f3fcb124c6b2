package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The widget page's parts, built from the card classes and lambdas of this package. */
@Composable
internal fun AppRelease() = desktopWidgetTextLambda()

@Composable
internal fun RowScope.AddWidget() = addToHomeTextLambda3(this)

// The winning-streak widget's title, listed between the word widget cards and the streak cards.
@Composable
internal fun StatisticsWidgetItem() = WinningStreakWidgetTitleItem()

@Composable
internal fun LazyItemScope.toastWidgetItemFirst(onAddClick: (WidgetType) -> Unit, word: String) =
    with(ToastWidgetItemMinLambda(onAddClick, word)) { invoke() }

@Composable
internal fun LazyItemScope.toastWidgetItemSecond(onAddClick: (WidgetType) -> Unit, word: String) =
    with(ToastWidgetItemBigLambda(onAddClick, word)) { invoke() }

@Composable
internal fun LazyItemScope.winningStreakWidgetItemFirst(onAddClick: (WidgetType) -> Unit) =
    with(WinningStreakMinLambda(onAddClick)) { invoke() }
