/*
 * Defines purchase-flow analytics events as nested TrackEvent subclasses. Each one returns a fixed
 * event name from its name getter and, in its init block, hands its constructor arguments to
 * setParameters as key-value pairs. The popup, upgrade, subscribe and restore events take segment,
 * memberId and event strings. The upgrade and subscribe result events also take a Plan and a From,
 * sent as their eventName strings. The three heart upgrade and subscribe events take only a plan,
 * and the two popup families with a from value expose their allowed values as singleton objects.
 * Creating an instance is all that is needed to set its parameters.
 */
package com.privovio.englishwidget.tracking.purchase

import com.privovio.analytics.user.model.event.DataParameter
import com.privovio.englishwidget.tracking.event.TrackEvent

class PurchaseDetailEvent {

    /**
     * 彈出訂閱提醒
     */
    open class SubscribePopupShowed(
        segment: String,
        memberId: String,
        event: String
    ) : TrackEvent() {
        /**
         * A getter rather than a stored value, so the name is already available if TrackEvent
         * reads it during its own construction, before this subclass's fields are initialized.
         */
        override val name: String get() {
            return "subscribe_popup_showed"
        }

        /**
         * Runs after the TrackEvent constructor, so every new instance gets its parameters. The
         * two popup events use the key memberID, with a capital ID.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberID", memberId),
                    DataParameter("event", event)
                )
            )
        }
    }

    /**
     * 彈出訂閱提醒>x（使用者按x時送出）
     */
    open class SubscribePopupClosed(
        segment: String,
        memberId: String,
        event: String
    ) : TrackEvent() {
        override val name: String get() {
            return "subscribe_popup_closed"
        }

        /**
         * Uses the same three keys as SubscribePopupShowed, memberID spelling included.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberID", memberId),
                    DataParameter("event", event)
                )
            )
        }
    }

    /**
     * 進入升級
     */
    open class UpgradeEntered(
        segment: String,
        memberId: String,
        event: String
    ) : TrackEvent() {
        override val name: String get() {
            return "upgrade_entered"
        }

        /**
         * From here on the member key is spelled memberId, which differs in case from the popup
         * events, so changing either spelling changes the key that is sent.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event)
                )
            )
        }
    }

    /**
     * 點擊升級（使用者按按鈕時送出）
     */
    open class UpgradeClicked(
        segment: String,
        memberId: String,
        event: String,
        plan: Plan,
        from: From
    ) : TrackEvent() {
        override val name: String get() {
            return "upgrade_clicked"
        }

        /**
         * plan and from are sent as their eventName strings; for example, Plan.Year with
         * From.Popup adds plan=year and from=popup.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event),
                    DataParameter("plan", plan.eventName),
                    DataParameter("from", from.eventName)
                )
            )
        }
    }

    /**
     * 訂閱成功（方案購買成功後送出）
     */
    open class SubscribeSucceeded(
        segment: String,
        memberId: String,
        event: String,
        plan: Plan,
        from: From
    ) : TrackEvent() {
        override val name: String get() {
            return "subscribe_succeeded"
        }

        /**
         * Uses the same five keys as UpgradeClicked, so a click and its outcome carry the same
         * plan and from values.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event),
                    DataParameter("plan", plan.eventName),
                    DataParameter("from", from.eventName)
                )
            )
        }
    }

    /**
     * 訂閱失敗(方案購買失敗後送出)
     */
    open class SubscribeFailed(
        segment: String,
        memberId: String,
        event: String,
        plan: Plan,
        from: From
    ) : TrackEvent() {
        override val name: String get() {
            return "subscribe_failed"
        }

        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event),
                    DataParameter("plan", plan.eventName),
                    DataParameter("from", from.eventName)
                )
            )
        }
    }

    /**
     * 復原購買按鈕(恢復購買時送出)
     */
    open class RestoreClicked(
        segment: String,
        memberId: String,
        event: String
    ) : TrackEvent() {
        override val name: String get() {
            return "restore_clicked"
        }

        /**
         * Restore events send the same three keys as UpgradeEntered.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event)
                )
            )
        }
    }

    /**
     * 復原購買成功（恢復購買成功後送出）
     */
    open class RestoreSucceeded(
        segment: String,
        memberId: String,
        event: String
    ) : TrackEvent() {
        override val name: String get() {
            return "restore_succeeded"
        }

        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event)
                )
            )
        }
    }

    /**
     * 復原購買失敗（恢復購買失敗後送出）
     */
    open class RestoreFailed(
        segment: String,
        memberId: String,
        event: String
    ) : TrackEvent() {
        override val name: String get() {
            return "restore_failed"
        }

        init {
            this.setParameters(
                setOf(
                    DataParameter("segment", segment),
                    DataParameter("memberId", memberId),
                    DataParameter("event", event)
                )
            )
        }
    }

    /**
     * (共用)訂閱式愛心彈窗
     * 愛心彈窗 (共用)，下方共用變數，from
     * 參數內容,期望蒐集到資訊,描述
     * from    toast = 點擊標籤 toast
     * from    testing = 標籤測驗區
     * from    start = 愛心彈窗(英文學習起點)
     */
    open class SubscribePopupHeart(from: String) : TrackEvent() {
        /**
         * The class is open and takes a from string so that the nested objects below can fix each
         * allowed value.
         */
        override val name: String get() {
            return "subscribe_popup_heart"
        }

        /**
         * Objects are singletons: their init runs once, on first access, so every use of Toast
         * shares one instance with from=toast already set.
         */
        object Toast : SubscribePopupHeart("toast")

        object Testing : SubscribePopupHeart("testing")

        object Start : SubscribePopupHeart("start")

        init {
            /**
             * Uses the setParameters overload that takes a key-to-value Pair built with to,
             * instead of a set of DataParameter.
             */
            setParameters(
                "from" to from
            )
        }
    }

    /**
     * 點擊升級（使用者按按鈕時送出）
     */
    class UpgradeHeartClicked(plan: Plan) : TrackEvent() {
        override val name: String get() {
            return "upgrade_heart_clicked"
        }

        /**
         * Heart purchase events send only the plan, with no segment, member or event keys.
         */
        init {
            this.setParameters(
                setOf(
                    DataParameter("plan", plan.eventName)
                )
            )
        }
    }

    /**
     * 訂閱成功（方案購買成功後送出）
     */
    class SubscribeHeartSucceeded(plan: Plan) : TrackEvent() {
        override val name: String get() {
            return "subscribe_heart_succeeded"
        }

        init {
            this.setParameters(
                setOf(
                    DataParameter("plan", plan.eventName)
                )
            )
        }
    }

    /**
     * 訂閱失敗(方案購買失敗後送出)
     */
    class SubscribeHeartFailed(plan: Plan) : TrackEvent() {
        /**
         * Failure counterpart of SubscribeHeartSucceeded; the event name is the only difference
         * between the two.
         */
        override val name: String get() {
            return "subscribe_heart_failed"
        }

        init {
            this.setParameters(
                setOf(
                    DataParameter("plan", plan.eventName)
                )
            )
        }
    }

    /**
     * 克漏字冷卻時間的訂閱提醒
     * from    skip = 略過
     */
    open class SubscribePopupDish(from: String) : TrackEvent() {
        /**
         * Follows the same pattern as SubscribePopupHeart, with Skip as the only predefined from
         * value.
         */
        override val name: String get() {
            return "subscribe_popup_dish"
        }

        object Skip : SubscribePopupDish("skip")

        init {
            setParameters(
                "from" to from
            )
        }
    }
}
