/*
 * Exposes the purchase trigger rule and a count of triggered events as flows, with suspending
 * calls that refresh the rule and record weighted events.
 */
package com.privovio.englishwidget.repository.purchase

import com.privovio.englishwidget.model.remote.PurchaseTriggerRule
import kotlinx.coroutines.flow.Flow

interface PurchaseTriggerRepository {

    fun getRule(): Flow<PurchaseTriggerRule>

    fun getTriggeredCount(): Flow<Int>

    suspend fun sync(): Result<Unit>

    suspend fun triggerEvent(event: String, weight: Int): Result<Unit>
}
