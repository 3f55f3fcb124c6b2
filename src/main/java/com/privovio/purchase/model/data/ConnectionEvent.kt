/*
 * Models a billing connection as four fixed lifecycle states plus an error state that carries a
 * Google billing failure.
 */
package com.privovio.purchase.model.data

import com.privovio.purchase.model.exception.PurchaseException

sealed class ConnectionEvent {
    object Connected : ConnectionEvent()
    object Connecting : ConnectionEvent()
    object Disconnected : ConnectionEvent()
    object Disconnecting : ConnectionEvent()
    /**
     * Only Google-side failures fit here, so product or company failures cannot travel as
     * connection events.
     */
    data class Error(val exception: PurchaseException.Google) : ConnectionEvent()
}
