package com.privovio.backend2.authorization.service.api.getexpiredtime

/**
 * Kind of authorization; [value] is its name on the backend.
 */
enum class Type(val value: String) {
    MOBILE_PAID("mobilepaid")
}
