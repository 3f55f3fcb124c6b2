/*
 * Holds the latest purchase trigger rule from remote config in a replaying shared flow, and
 * mirrors the stored trigger event count in a state flow. The constructor seeds the rule once, and
 * sync reads it again and emits it. triggerEvent writes to the data store first and then reads the
 * count back, so the count flow follows the store after each write.
 */
package com.privovio.englishwidget.repository.purchase

import com.privovio.englishwidget.model.persistence.datastore.PurchaseTriggerEventDataStore
import com.privovio.englishwidget.model.remote.PurchaseTriggerRule
import com.privovio.englishwidget.repository.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class PurchaseTriggerRepositoryImpl(
    private val purchaseTriggerEventDataStore: PurchaseTriggerEventDataStore,
    private val remoteConfigRepository: RemoteConfigRepository
) :
    PurchaseTriggerRepository {

    /**
     * With replay = 1, late collectors get the most recent rule; until one is emitted, collectors
     * wait.
     */
    private val _rule: MutableSharedFlow<PurchaseTriggerRule> = MutableSharedFlow(replay = 1)
    private val rule : SharedFlow<PurchaseTriggerRule> = _rule.asSharedFlow()

    /**
     * Starts at 0 and is not loaded from the data store until the first triggerEvent call.
     */
    private val _triggeredCount: MutableStateFlow<Int> = MutableStateFlow(0)
    private val triggeredCount: StateFlow<Int> = _triggeredCount.asStateFlow()

    init {
        // No collectors exist yet, so tryEmit only fills the replay cache; a null rule leaves the
        // flow empty.
        remoteConfigRepository.getPurchase()?.let { purchase ->
            _rule.tryEmit(purchase)
        }
    }

    override fun getRule(): SharedFlow<PurchaseTriggerRule> {
        return rule
    }

    override fun getTriggeredCount(): StateFlow<Int> {
        return triggeredCount
    }

    override suspend fun sync(): Result<Unit> {
        return runCatching {
            // A null rule becomes a failed Result with IllegalStateException, and the previously
            // emitted rule stays in the flow.
            remoteConfigRepository.getPurchase()?.let { purchase ->
                _rule.emit(purchase)
            } ?: throw IllegalStateException("Null value when fetching purchase trigger rule.")
        }
    }

    override suspend fun triggerEvent(event: String, weight: Int): Result<Unit> {
        return runCatching {
            purchaseTriggerEventDataStore.setTriggerEvent(event, weight)
            // first() takes the store's count once, after the write above has finished.
            val triggerCount = purchaseTriggerEventDataStore.getTriggerEventCount().first()
            // The stored count replaces the value outright rather than being added to it.
            _triggeredCount.update { triggerCount }
        }
    }
}
