/*
 * Defines analytics events for the reminder settings page, the calendar and fake permission
 * popups, and broadcast or daily-word pushes, each a TrackEvent subclass with a fixed or derived
 * name. Parameterised events pass string pairs to setParameters when constructed, and nested
 * objects preset the allowed values. The two onboarding broadcast events take their names from a
 * LocalStudy value instead of a literal.
 */
package com.privovio.englishwidget.tracking.event

import com.privovio.englishwidget.model.notification.LocalStudy

class NotifyEvent {
    /**
     * 提醒頁點擊新增來新增學習時間
     */
    open class NotificationsTimeChange : TrackEvent() {
        override val name: String
            get() = "notifications_time_change"
    }

    /**
     * 只提醒頁選完時間點確認時要上傳的
     * @param param 上傳案確認按鈕當下的NotifyTypeEnum.toString()
     */
    open class NotificationsTimeChangeConfirm(val param: String) : TrackEvent() {
        init {
            // The value is logged under "change_to" even though the property is called param, and
            // it is also kept as a public val on the event.
            setParameters("change_to" to param)
        }

        override val name: String
            get() = "notifications_time_change_confirm"
    }

    /**
     * 學員收到每日單字小卡通知時還沒點通知前紀錄
     * 推播notifyType: DailyWords
     * @param day 紀錄是上午或下午的
     */
    open class BroadcastOnboardArrive(private val day: LocalStudy) : TrackEvent() {
        /**
         * The name is read from day.arriveEvent on each access rather than fixed here, so the same
         * class logs under whichever name the given LocalStudy supplies.
         */
        override val name: String
            get() = day.arriveEvent
    }

    /**
     * 學員收到每日單字小卡通知時點通知後紀錄
     * 推播notifyType: DailyWords
     * @param day 紀錄是上午或下午的
     *
     */
    open class BroadcastOnBoardOpen(private val day: LocalStudy) : TrackEvent() {
        /**
         * This follows the same pattern as BroadcastOnboardArrive but reads day.clickEvent, so one
         * LocalStudy value names both the arrival event and the open event.
         */
        override val name: String
            get() = day.clickEvent
    }

    /**
     * 在每日任務，按subLeft show ad 點allow開提醒的顯示
     */
    class AllowCalendarPopup : TrackEvent() {
        override val name: String
            get() = "allow_calendar_popup"
    }

    /**
     * 在每日任務，按subLeft show ad 點allow開提醒的subRight allow點擊
     */
    class AllowCalendarPopupClick : TrackEvent() {
        override val name: String
            get() = "allow_calendar_popup_click"
    }

    /**
     * 在每日任務，按subLeft show ad 點allow開提醒的頁面，系統行事曆的OK按鈕
     */
    class AllowCalendarPopupConfirm : TrackEvent() {
        override val name: String
            get() = "allow_calendar_popup_confirm"
    }

    /**
     * 推播提醒開啟時
     * @param from 從提醒頁(NotifyPageChange) 或是從主檔按鈕 cm_switch_confirm
     */
    open class NotificationsOpenConfirm(val from: String) : TrackEvent() {
        init {
            setParameters("from" to from)
        }
        /**
         * TimeSetting sends from=time_setting and Tutorial sends from=tutorial. Declaring them
         * before name changes nothing, because nested objects and members do not depend on
         * declaration order.
         */
        object TimeSetting : NotificationsOpenConfirm("time_setting")
        object Tutorial : NotificationsOpenConfirm("tutorial")

        override val name: String
            get() = "notifications_open_confirm"
    }

    /**
     * 在提醒頁點選calendar 彈出日曆提醒假popup的點擊
     */
    class NotificationsCalendarClick : TrackEvent() {
        override val name: String
            get() = "notifications_calendar_click"
    }

    /**
     * notifications_reminder_click
     * 在提醒頁點選:   廣播提醒()
     */
    class NotificationsReminderClick : TrackEvent() {
        override val name: String
            get() = "notifications_reminder_click"
    }

    /**
     * 針對廣播推播進到機器人聊天室「到貨」時打點
     * 不分時段
     * @param targetType 機器人id
     */
    class BroadcastArrive(targetType: Int) : TrackEvent() {
        init {
            // The Int id is converted to decimal text like every other parameter here, e.g.
            // targetType 12 becomes "12".
            setParameters("targetType" to targetType.toString())
        }

        override val name: String
            get() = "broadcast_arrive"
    }

    /**
     * 針對廣播推播進到機器人聊天室「開啟」時打點
     * 不分時段
     * @param targetType 機器人id
     */
    class BroadcastOpen(targetType: Int) : TrackEvent() {
        init {
            setParameters("targetType" to targetType.toString())
        }

        override val name: String
            get() = "broadcast_open"
    }

    /**
     * 假彈窗的點擊
     * @param from allow/not_allow
     */
    open class FakeNotificationClick(val from: String) : TrackEvent() {
        init {
            setParameters("from" to from)
        }
        object Allow : FakeNotificationClick("allow")
        /**
         * DisAllow sends "not_allow", not "disallow", as its from value.
         */
        object DisAllow : FakeNotificationClick("not_allow")

        override val name: String
            get() = "notifications_FakePopup_click"
    }
}
