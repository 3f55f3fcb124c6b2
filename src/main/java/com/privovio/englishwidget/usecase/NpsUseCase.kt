/*
 * Passes NPS scores and NPS form submissions to the network layer and returns the result of each
 * call.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.RequestNpsForm

class NpsUseCase(private val network: Network) {
    suspend fun sendNpsScore(score: Int) = network.npsReport(score)

    suspend fun sendNpsForm(requestNpsForm: RequestNpsForm) =
        network.sendNpsForm(requestNpsForm)
}
