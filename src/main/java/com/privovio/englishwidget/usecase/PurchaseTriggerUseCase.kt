/*
 * Works out whether a user event should trigger a purchase prompt, using a rule from
 * RemoteConfigUseCase and a running count kept in PurchaseTriggerEventDataStore. The rule is read
 * once at construction, and triggerEvent reads it again only while it is still null. Each matching
 * event stores its weight before the count is read back, so the count checked already includes the
 * current event.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.persistence.datastore.PurchaseTriggerEventDataStore
import com.privovio.englishwidget.model.remote.EventRule
import com.privovio.englishwidget.model.remote.PurchaseTriggerRule
import kotlinx.coroutines.flow.firstOrNull

class PurchaseTriggerUseCase(
        private val purchaseTriggerEventDataStore: PurchaseTriggerEventDataStore,
        private val remoteConfigUseCase: RemoteConfigUseCase,
) {

    private var purchaseTriggerRule: PurchaseTriggerRule? = remoteConfigUseCase.getPurchase()

    /**
     * segment, text and defaultDialogImageUrl are set once at construction, so a rule loaded later
     * by triggerEvent does not change them.
     */
    val segment: String = purchaseTriggerRule?.name ?: ""

    val text: String = purchaseTriggerRule?.text ?: ""

    val defaultDialogImageUrl: String? = purchaseTriggerRule?.dialogImageUrl

    suspend fun triggerEvent(eventName: String): Pair<Boolean, EventRule> {
        if (purchaseTriggerRule == null) {
            purchaseTriggerRule = remoteConfigUseCase.getPurchase()
        }

        // With no rule, or no entry whose event matches eventName, the result is false with an
        // EventRule of empty strings and 0.
        val currentRule: PurchaseTriggerRule = purchaseTriggerRule
                ?: return false to EventRule("", 0, "")

        val currentEventRule = currentRule.events.firstOrNull {
            it.event == eventName
        } ?: return false to EventRule("", 0, "")

        purchaseTriggerEventDataStore.setTriggerEvent(eventName, currentEventRule.weight)
        val limitCount = currentRule.limitCount
        // firstOrNull takes the first value the flow emits; if the flow ends without one, the
        // result is false.
        val count = purchaseTriggerEventDataStore.triggerEventCount.firstOrNull() ?: return false to currentEventRule
        // The check is strict: with limitCount 3, a count of 4 gives true and a count of 3 gives
        // false.
        return (count > limitCount) to currentEventRule
    }
}
