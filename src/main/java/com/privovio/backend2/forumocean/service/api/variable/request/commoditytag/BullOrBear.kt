package com.privovio.backend2.forumocean.service.api.variable.request.commoditytag

/**
 * Bullish or bearish view; [None] is never sent.
 */
enum class BullOrBear(val value: Int) {
    None(0),
    Bull(1),
    Bear(-1)
}
