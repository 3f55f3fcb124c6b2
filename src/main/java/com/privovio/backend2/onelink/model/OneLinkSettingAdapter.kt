package com.privovio.backend2.onelink.model

/**
 * Implementations must end the domain with "/", because request paths are appended directly.
 */
interface OneLinkSettingAdapter {
    /**
     * OneLink service's domain url.
     */
    val domain: String
}
