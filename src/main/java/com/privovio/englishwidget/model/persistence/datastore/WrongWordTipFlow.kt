/*
 * Exposes the IS_SHOW_WRONG_WORD_TIP flag as a Flow<Boolean>, with WrongWordTipFlowCollector
 * decoding each preference snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WrongWordTipFlow(private val flow: Flow<Preferences>): Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        flow.collect(WrongWordTipFlowCollector(collector))
    }
}
