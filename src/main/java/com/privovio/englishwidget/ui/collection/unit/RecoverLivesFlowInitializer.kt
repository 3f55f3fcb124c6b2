/*
 * Each invoke builds a new MutableStateFlow for the list of recover-life options, starting empty
 * until options are supplied.
 */
package com.privovio.englishwidget.ui.collection.unit

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import kotlinx.coroutines.flow.MutableStateFlow

internal object RecoverLivesFlowInitializer : () -> MutableStateFlow<List<RecoverLife>> {

    override fun invoke(): MutableStateFlow<List<RecoverLife>> {
        return MutableStateFlow(emptyList())
    }
}
