/*
 * Supplies the fixed base URL from which OneLink request URLs start.
 */
package com.privovio.backend2.onelink.model

class OneLinkSettingAdapterImpl : OneLinkSettingAdapter {
    override val domain: String
        get() = "https://marketing.backend.example/"
}
