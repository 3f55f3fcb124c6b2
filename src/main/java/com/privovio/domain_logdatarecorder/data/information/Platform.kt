package com.privovio.domain_logdatarecorder.data.information

/**
 * Platform tag sent with recorded logs.
 */
enum class Platform(val code: Int) {
    Android(2)
}
