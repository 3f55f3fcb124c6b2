package com.privovio.backend2.brokerdatatransmission.service.api

/**
 * Market of the broker; [value] is sent to the service.
 */
enum class Country(val value: String) {
    Taiwan("TW"),
    UnitedStates("US")
}
