/*
 * Declares the suspend calls the billing code makes against its backend, covering login checks,
 * product data, transaction sessions, receipt verification and recovery, and purchase statistics.
 * Each method's default arguments build the target URL at call time from
 * manager.billingSettingAdapter.domain plus a fixed path, and some paths also use
 * manager.platform.code. A caller can replace the domain and keep the path, or pass url to replace
 * the whole address. Each method's result is wrapped in Result.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.billing.service.common.SubHuaweiReceipt

internal interface BillingWeb {

    /**
     * The default arguments read this on every call that omits domain or url, so it must be usable
     * before such calls are made.
     */
    val manager: GlobalBackend2Manager

    /**
     * The url default is built from the domain parameter, so passing only domain keeps the path.
     * Domain is joined with no separator, so it must end in one. If domain is D, url becomes D
     * followed by MobileService/ashx/LoginCheck/LoginCheck.ashx.
     */
    suspend fun getAuthStatus(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}MobileService/ashx/LoginCheck/LoginCheck.ashx"
    ): Result<Authorization>

    suspend fun getDeveloperPayload(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/GetDeveloperPayLoadAsync"
    ): Result<Long>

    /**
     * The platform code is read when the call is made, so the path follows whatever platform the
     * manager reports at that moment.
     */
    suspend fun getProductInfo(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/ProductsInfo/${manager.platform.code}"
    ): Result<List<ProductInformation>>

    /**
     * The success value itself may be null.
     */
    suspend fun getTransactionSession(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/transactionsession"
    ): Result<String?>

    /**
     * The id is placed into the path exactly as given, with no encoding.
     */
    suspend fun cancelTransactionSession(
        transactionSessionId: String,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/transactionsession/${transactionSessionId}/cancel"
    ): Result<Unit>

    suspend fun verifyGoogleInAppReceipt(
        receipt: InAppGoogleReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/VerifyOrderReceipt"
    ): Result<Unit>

    /**
     * Takes a batch of receipts, unlike the single-receipt verify call above.
     */
    suspend fun recoveryGoogleInAppReceipt(
        receipts: List<InAppGoogleReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/RecoveryOrderReceipt"
    ): Result<Unit>

    suspend fun verifyHuaweiInAppReceipt(
        receipt: InAppHuaweiReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/VerifyHUAWEIOrderReceipt"
    ): Result<Unit>

    suspend fun recoveryHuaweiInAppReceipt(
        receipts: List<InAppHuaweiReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/RecoveryHUAWEIOrderReceipt"
    ): Result<Unit>

    /**
     * 是否可以購買訂閱/非消耗性商品, 若回傳 true 則可進行購買
     */
    suspend fun isReadyToPurchase(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/IsPurchasable/${manager.platform.code}"
    ): Result<Boolean>

    /**
     * 用CMoney方式取得訂閱授權狀態
     */
    suspend fun getAuthByCMoney(
        appId: Int,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Order/AutorenewalingByCM/${appId}"
    ): Result<Boolean>


    /**
     * Subscription receipts have their own verify and recovery paths, separate from the in-app
     * ones.
     */
    suspend fun verifyGoogleSubReceipt(
        receipt: SubGoogleReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/VerifySubscriptReceipt"
    ): Result<Unit>

    suspend fun recoveryGoogleSubReceipt(
        receipts: List<SubGoogleReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/RecoverySubscriptReceipt"
    ): Result<Unit>

    suspend fun verifyHuaweiSubReceipt(
        receipt: SubHuaweiReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/VerifyHUAWEISubscriptReceipt"
    ): Result<Unit>

    suspend fun recoveryHuaweiSubReceipt(
        receipts: List<SubHuaweiReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/RecoveryHUAWEISubscriptReceipt"
    ): Result<Unit>


    /**
     * Neither productType nor functionIds appears in the default URL, so an implementation must
     * send them some other way.
     */
    suspend fun getHistoryCount(
        productType: Long,
        functionIds: Long,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Statistics/Subscription/CMSales/HistoryCount"
    ): Result<Long>

    /**
     * 目標內容Id是否被授權
     */
    suspend fun getTargetAppAuthStatus(
        queryAppId: Int,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}MobileService/ashx/LoginCheck/LoginCheck.ashx"
    ): Result<Authorization>
}
