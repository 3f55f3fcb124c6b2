/*
 * Maps each upstream Preferences snapshot to a Boolean, emitting once per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 是否跳過檢視用戶等級歷史紀錄 Dialog
 */
class IsJumpReviewUserLevelHistoryDialogFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // An absent key emits false rather than skipping the emission.
            collector.emit(it[SettingsDataStore.IS_JUMP_REVIEW_USER_LEVEL_HISTORY_DIALOG] ?: false)
        }
    }
}
