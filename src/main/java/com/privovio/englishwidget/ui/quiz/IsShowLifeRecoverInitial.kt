package com.privovio.englishwidget.ui.quiz

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 是否要顯示復活彈窗
 */
private val IsShowLifeRecoverInitial =
    { MutableStateFlow(value = false) }
