package com.privovio.greenman

/**
 * Which tracker a hover log entry came from.
 */
enum class EventType {
    FIREBASE,
    MIXPANEL,
    APPIER
}
