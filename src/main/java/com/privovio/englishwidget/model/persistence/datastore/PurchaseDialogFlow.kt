/*
 * Turns preference snapshots into a stream of Boolean and EventRule pairs, with the decoding of
 * each snapshot done by PurchaseDialogFlowCollector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.model.remote.EventRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseDialogFlow(private val flow: Flow<Preferences>): Flow<Pair<Boolean, EventRule>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Boolean, EventRule>>
    ) {
        flow.collect(PurchaseDialogFlowCollector(collector))
    }
}
