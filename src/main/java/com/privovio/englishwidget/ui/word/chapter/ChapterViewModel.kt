package com.privovio.englishwidget.ui.word.chapter

import androidx.lifecycle.ViewModel
import com.privovio.englishwidget.usecase.EnglishUseCase

/**
 * 章節頁的 ViewModel；目前沒有畫面呼叫它的成員，只在 viewModule 註冊。
 */
class ChapterViewModel(
  private val englishUseCase: EnglishUseCase,
) : ViewModel()
