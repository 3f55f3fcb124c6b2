package com.privovio.backend2.base.model.setting

/**
 * Platform of this client; [code] is what the backend receives.
 */
enum class Platform(val code: Int) {
    Android(2)
}
