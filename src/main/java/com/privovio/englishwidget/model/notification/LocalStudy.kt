package com.privovio.englishwidget.model.notification

/**
 * Which text the daily study reminder (ClockAlarmReceiver) shows; its tracking event names for
 * the reminder's arrival and its tap.
 */
enum class LocalStudy(val arriveEvent: String, val clickEvent: String) {
    OddDay("broadcast_onboard_arrive_odd_day", "broadcast_onboard_open_odd_day"),
    EvenDay("broadcast_onboard_arrive_even_day", "broadcast_onboard_open_even_day")
}
