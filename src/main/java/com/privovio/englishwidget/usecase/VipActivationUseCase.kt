/*
 * Sends the accepted flag and expiration time for a limited VIP right to Network, and passes back
 * the Result unchanged.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.vip.RequestVipRights
import com.privovio.englishwidget.repository.Network

class VipActivationUseCase(
        private val network: Network
) {

    suspend fun activationLimitVipRight(
            isAccepted: Boolean,
            expirationAt: Long
    ): Result<RequestVipRights> {
        return network.activateLimitVipAuthority(
                isAccepted,
                expirationAt
        )
    }

}
