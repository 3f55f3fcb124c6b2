/*
 * Passes a year string straight to Network.getAnnualRecap and returns its Result unchanged, with
 * no checks or caching.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap

class AnnualRecapUseCase(private val network: Network) {
    //取得年度回顧內容
    suspend fun getAnnualRecapData(year: String): Result<ResponseAnnualRecap> =
        network.getAnnualRecap(year)

}
