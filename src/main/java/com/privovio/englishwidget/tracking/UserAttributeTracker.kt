/*
 * Pushes two live values to Appier as user properties: the current heart count and the number of
 * purchase triggers left today. startIn starts one child coroutine per value inside a single
 * parent launch, so both watchers run at the same time and stop when the given scope is cancelled.
 * Each watcher skips repeated values and then calls setUserProperty, which sends the property
 * followed by an updated-at timestamp in Taipei time.
 */
package com.privovio.englishwidget.tracking

import com.privovio.englishwidget.repository.life.LifeRepository
import com.privovio.englishwidget.repository.purchase.PurchaseTriggerRepository
import com.privovio.englishwidget.tracking.model.AppierUserPropertyFactory
import com.privovio.englishwidget.tracking.model.UserProperty
import com.privovio.page.feature.analytics.extension.getTaipeiTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserAttributeTracker(
    private val appierAdapter: AppierAdapter,
    private val lifeRepository: LifeRepository,
    private val purchaseTriggerRepository: PurchaseTriggerRepository
) {
    fun startIn(scope: CoroutineScope) {
        scope.launch {
            // Remaining hearts
            launch {
                // Only the heart count is watched, so changes to other fields of lifeInfo send
                // nothing.
                lifeRepository.lifeInfo.map { it.currentLife }
                    .distinctUntilChanged()
                    .collectLatest {
                        setUserProperty(AppierUserPropertyFactory.createHeartRemain(it))
                    }
            }


            // Remaining daily purchase-trigger count
            launch {
                // Recomputes whenever either flow emits. For example, a limitCount of 5 with 2
                // triggers gives 3 remaining.
                combine(
                    purchaseTriggerRepository.getRule(),
                    purchaseTriggerRepository.getTriggeredCount(),
                    transform = { rule, currentTriggeredCount ->
                        val currentRemain = rule.limitCount - currentTriggeredCount
                        return@combine currentRemain
                    }).distinctUntilChanged()
                    .collectLatest {
                        setUserProperty(AppierUserPropertyFactory.createDailyLimitRemain(it))
                    }
            }
        }
    }

    private fun setUserProperty(userProperty: UserProperty<*>) {
        val now = getTaipeiTime()
        val taipeiTime = now.timeInMillis
        val updatedAt = AppierUserPropertyFactory.createUpdatedAt(taipeiTime)


        // The updated-at property is sent after every property, so each value change also
        // refreshes the timestamp.
        appierAdapter.setUserProperty(userProperty = userProperty)
        appierAdapter.setUserProperty(updatedAt)
    }
}
