package com.privovio.domain_user_behavior.data.information

/**
 * Platform tag sent with user-behaviour events.
 */
enum class Platform(val code: Int) {
    Android(2)
}
