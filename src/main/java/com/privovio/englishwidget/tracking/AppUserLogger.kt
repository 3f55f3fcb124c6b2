package com.privovio.englishwidget.tracking

import com.privovio.englishwidget.tracking.event.NpsEvent
import com.privovio.englishwidget.tracking.event.TrackEvent

interface AppUserLogger {

    fun recordUserInfo()

    fun updateUserProperty()

    /**
     * onContinue defaults to a no-op, for callers with nothing to resume afterwards.
     */
    fun logAndTriggerPurchaseEvent(event: TrackEvent, onContinue: () -> Unit = {})

    /**
     * Logs the event only; unlike logAndTriggerPurchaseEvent no purchase trigger follows.
     */
    fun log(event: TrackEvent)

    /**
     * A swipe between learning cards; the ids are the page indices before and after.
     */
    fun learningSlide(oldCardId: String, newCardId: String) = log(Event.LearningSlide(oldCardId, newCardId))

    /**
     * The last NPS step was sent.
     */
    fun logNpsComplete() = logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackComplete.Complete)

    /**
     * Events logged through log(event).
     */
    sealed class Event(override val name: String) : TrackEvent() {
        object PlanPop : Event("plan_pop")

        object ShopPop : Event("shop_pop")

        object ClickEnterMyClub : Event("click_enter_my_club")

        class PageView(page: String) : Event("page_view") {
            init {
                setParameters("page" to page)
            }
        }

        class ToastClickClub(name: String, grade: Any, offline: String) : Event("toast_click_club") {
            init {
                setParameters("name" to name, "grade" to grade.toString(), "offline" to offline)
            }
        }

        class LearningSlide(oldCardId: String, newCardId: String) : Event("learning_slide") {
            init {
                setParameters("old_card_id" to oldCardId, "new_card_id" to newCardId)
            }
        }
    }
}
