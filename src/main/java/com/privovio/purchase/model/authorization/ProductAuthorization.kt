/*
 * Holds a purchase authorization built from server expiry data, along with the raw response. The
 * secondary constructor decides Paid or Free by comparing the expiry time with the server time,
 * and turns the expiry millis into a Date.
 */
package com.privovio.purchase.model.authorization

import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import java.util.Date

data class ProductAuthorization(
    val state: State,
    val expireTime: Date?,
    val rawData: ExpiredTime
) {
    enum class State {
        Free,
        Paid
    }

    constructor(
        expireTime: Long?,
        serverTime: Long?,
        rawData: ExpiredTime
    ) : this(
        getAuthStatus(expireTime, serverTime),
        parseToDate(expireTime),
        rawData
    )

    companion object {
        fun getAuthStatus(expireTime: Long?, serverTime: Long?): State {
            return if (expireTime == null || serverTime == null) {
                State.Free
            } else {
                // Equal times still count as Paid: expire 1000 with server 1000 gives Paid, while
                // expire 999 gives Free.
                if (expireTime >= serverTime) {
                    State.Paid
                } else {
                    State.Free
                }
            }
        }

        fun parseToDate(value: Long?): Date? {
            return if (value == null) null
            else Date(value)
        }
    }
}
