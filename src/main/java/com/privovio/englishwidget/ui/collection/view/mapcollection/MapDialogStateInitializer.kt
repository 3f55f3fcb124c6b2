/*
 * Each call makes a new flow for the card dialog content, which starts as null, meaning there is
 * nothing to show.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳集點卡 Dialog 內容
 */
internal object MapDialogStateInitializer : Function0<MutableStateFlow<MapDialogState?>> {

    override fun invoke(): MutableStateFlow<MapDialogState?> = MutableStateFlow(null)

}
