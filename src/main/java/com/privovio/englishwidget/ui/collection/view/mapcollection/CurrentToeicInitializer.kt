/*
 * Each call makes a new flow for the current Toeic score, which starts at defaultToeicScore
 * instead of null.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.model.toastScore.defaultToeicScore
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳目前的 Toeic 分數
 */
internal object CurrentToeicInitializer : Function0<MutableStateFlow<ToeicScore>> {

    override fun invoke() = MutableStateFlow(defaultToeicScore)

}
