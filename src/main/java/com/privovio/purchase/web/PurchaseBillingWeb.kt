/*
 * Implements BillingWeb by routing every method through call. call switches to the IO dispatcher,
 * builds the bearer header from the manager's current access token and runs one BillingService
 * request. JSON replies are turned into values by checkResponseBody, and empty replies are checked
 * by handleNoContent; both get the shared Gson to read error bodies. Each request is sent to the
 * url argument it is given.
 */
package com.privovio.purchase.web

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.billing.service.common.SubHuaweiReceipt
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * [BillingWeb] over Retrofit, used by the purchase module when backend2 binds none. Every call
 * sends the member's access token; a non-2xx reply becomes a failed Result (ServerException when
 * the error body carries a detail).
 */
internal class PurchaseBillingWeb(
    override val manager: GlobalBackend2Manager,
    private val service: BillingService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : BillingWeb {

    /**
     * The token is read anew on every call, so a refreshed token is used from the next request on.
     * runCatching turns any throw, from building the header or from the request, into a failed
     * Result.
     */
    private suspend fun <T> call(block: suspend (authorization: String) -> T): Result<T> =
        withContext(dispatcher.io()) {
            runCatching { block(manager.accessToken.createAuthorizationBearer()) }
        }

    /**
     * Asks about the app in manager.appId; getTargetAppAuthStatus sends its own id instead.
     */
    override suspend fun getAuthStatus(domain: String, url: String): Result<Authorization> =
        call { service.getAuthorization(url, it, manager.appId).checkResponseBody(gson) }

    override suspend fun getTargetAppAuthStatus(
        queryAppId: Int,
        domain: String,
        url: String
    ): Result<Authorization> =
        call { service.getAuthorization(url, it, queryAppId.toLong()).checkResponseBody(gson) }

    override suspend fun getDeveloperPayload(domain: String, url: String): Result<Long> =
        call { service.getLong(url, it, emptyMap()).checkResponseBody(gson) }

    override suspend fun getProductInfo(domain: String, url: String): Result<List<ProductInformation>> =
        call { service.getProductInfo(url, it).checkResponseBody(gson) }

    /**
     * The session id in the body may be null. purchaseV2 then sets no account id and has no
     * session to cancel.
     */
    override suspend fun getTransactionSession(domain: String, url: String): Result<String?> =
        call { service.createTransactionSession(url, it).checkResponseBody(gson).transactionSessionId }

    override suspend fun cancelTransactionSession(
        transactionSessionId: String,
        domain: String,
        url: String
    ): Result<Unit> = call { service.post(url, it).handleNoContent(gson) }

    override suspend fun verifyGoogleInAppReceipt(
        receipt: InAppGoogleReceipt,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipt).handleNoContent(gson) }

    override suspend fun recoveryGoogleInAppReceipt(
        receipts: List<InAppGoogleReceipt>,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipts).handleNoContent(gson) }

    override suspend fun verifyHuaweiInAppReceipt(
        receipt: InAppHuaweiReceipt,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipt).handleNoContent(gson) }

    override suspend fun recoveryHuaweiInAppReceipt(
        receipts: List<InAppHuaweiReceipt>,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipts).handleNoContent(gson) }

    override suspend fun isReadyToPurchase(domain: String, url: String): Result<Boolean> =
        call { service.getBoolean(url, it).checkResponseBody(gson) }

    override suspend fun getAuthByCMoney(appId: Int, domain: String, url: String): Result<Boolean> =
        call { service.getBoolean(url, it).checkResponseBody(gson) }

    override suspend fun verifyGoogleSubReceipt(
        receipt: SubGoogleReceipt,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipt).handleNoContent(gson) }

    override suspend fun recoveryGoogleSubReceipt(
        receipts: List<SubGoogleReceipt>,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipts).handleNoContent(gson) }

    override suspend fun verifyHuaweiSubReceipt(
        receipt: SubHuaweiReceipt,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipt).handleNoContent(gson) }

    override suspend fun recoveryHuaweiSubReceipt(
        receipts: List<SubHuaweiReceipt>,
        domain: String,
        url: String
    ): Result<Unit> = call { service.postBody(url, it, receipts).handleNoContent(gson) }

    override suspend fun getHistoryCount(
        productType: Long,
        functionIds: Long,
        domain: String,
        url: String
    ): Result<Long> = call {
        // Both numbers are sent as decimal strings; for example, productType 2 and functionIds 105
        // give ?productType=2&functionIds=105.
        service.getLong(
            url,
            it,
            mapOf("productType" to productType.toString(), "functionIds" to functionIds.toString())
        ).checkResponseBody(gson)
    }
}
