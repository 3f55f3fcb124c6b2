package com.privovio.englishwidget.model.notification

/**
 * Kinds of notification requests.
 */
enum class NotificationRequestType {
    /**
     * Notification to indicate for timer set.
     */
    ON_SET_TIMER,

    /**
     * Tutorial notification.
     */
    ON_TUTORIAL,

    /**
     * Fake tutorial notification.
     */
    ON_TUTORIAL_FAKE
}
