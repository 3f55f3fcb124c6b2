package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.ui.quiz.model.QuizUiState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [QuizViewModel] 的 UI 需要的狀態
 */
private val QuizUiStateInitial: () -> MutableStateFlow<QuizUiState> =
    { MutableStateFlow(value = QuizUiState.default) }
