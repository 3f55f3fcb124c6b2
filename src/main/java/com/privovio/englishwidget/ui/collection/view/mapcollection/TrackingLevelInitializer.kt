/*
 * Each call makes a new flow for the current Toeic tracking level, which starts as null until a
 * level is set.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳目前的 Toeic 進度
 */
internal object TrackingLevelInitializer : Function0<MutableStateFlow<TrackingLevel?>> {

    override fun invoke(): MutableStateFlow<TrackingLevel?> = MutableStateFlow(null)

}
