/*
 * Shares one Play Billing client between screens: startConnection and endConnection count users,
 * and the connection state is published on a StateFlow that requireClient waits on. purchaseV2
 * runs in a fixed order. It checks backend readiness, queries the product, opens a transaction
 * session, launches the billing flow and awaits the listener's update through a
 * CompletableDeferred. It then verifies and acknowledges each matching purchase and finally reads
 * the backend authorization. recoverPurchaseV2 resends every owned purchase, one product type at a
 * time, before reading the same authorization.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.purchase.extension.asException
import com.privovio.purchase.extension.asModuleProductDetails
import com.privovio.purchase.extension.fold
import com.privovio.purchase.extension.getDefaultSubscriptionOfferDetails
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.callback.PurchaseResultState
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductDetails
import com.privovio.purchase.model.product.ProductType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import com.android.billingclient.api.ProductDetails as GoogleProductDetails

/**
 * [BillingUseCase] over Google Play Billing and the maker's billing backend ([BillingWeb]).
 *
 * Google Play owns the payment; the backend verifies each receipt and owns the authorization.
 * So a purchase is verified before it counts, and every result is the backend's authorization
 * (never a local guess). Where Google Play is missing, the connection reports the billing
 * client's error and every Google call fails with it.
 */
internal class BillingUseCaseImpl(
    private val billingWeb: BillingWeb
) : BillingUseCase {

    /**
     * Starts Disconnected. startConnection, the setup listener and endConnection write it;
     * requireClient reads it and waits on it, and screens observe it through
     * getConnectionEventFlow.
     */
    private val connectionEvents = MutableStateFlow<ConnectionEvent>(ConnectionEvent.Disconnected)

    /**
     * Null before the first startConnection and after the last endConnection; otherwise it is the
     * one client every caller reuses.
     */
    private var billingClient: BillingClient? = null

    /** Starts not yet ended: screens share the client, and the last one's end closes it. */
    private var connectionUsers = 0

    /**
     * Only updates that arrive while a purchase waits are handed on; others are ignored here and
     * recovered later by [recoverPurchaseV2].
     */
    private var purchaseResultState: PurchaseResultState = PurchaseResultState.Idle
    /**
     * The deferred the running launchBillingFlow awaits. It exists only while a purchase waits,
     * and the listener completes it.
     */
    private var purchaseUpdate: CompletableDeferred<Result<List<Purchase>>>? = null

    /**
     * The library may pass null purchases, so success becomes an empty list rather than null. Any
     * result that fold treats as a failure becomes a failed Result, which launchBillingFlow
     * rethrows.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (purchaseResultState != PurchaseResultState.Purchase) return@PurchasesUpdatedListener
        // complete has no effect once the deferred is done, so only the first update per purchase
        // is used.
        purchaseUpdate?.complete(
            billingResult.fold(
                onSuccess = { Result.success(purchases.orEmpty()) },
                onFailure = { Result.failure(it) }
            )
        )
    }

    /**
     * Each call adds one user. For example, start, start gives 2; the first end only lowers the
     * count to 1, and the second end closes the client. The client is built from the application
     * context, so it does not keep the calling activity.
     */
    override fun startConnection(context: Context) {
        connectionUsers++
        val client = billingClient ?: BillingClient.newBuilder(context.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()
            .also { billingClient = it }
        // An already connected client needs no new setup; the Connected state is published at
        // once.
        if (client.isReady) {
            connectionEvents.value = ConnectionEvent.Connected
            return
        }
        // Connecting is published before the asynchronous setup, so requireClient waits for its
        // outcome instead of failing.
        connectionEvents.value = ConnectionEvent.Connecting
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // An OK result gives Connected. Any other result gives Error, which carries the
                // exception that requireClient later throws.
                connectionEvents.value = billingResult.fold(
                    onSuccess = { ConnectionEvent.Connected },
                    onFailure = { ConnectionEvent.Error(it) }
                )
            }

            // Nothing reconnects here. A later startConnection finds the client not ready and runs
            // setup on the same client again.
            override fun onBillingServiceDisconnected() {
                connectionEvents.value = ConnectionEvent.Disconnected
            }
        })
    }

    override fun getConnectionEventFlow(): StateFlow<ConnectionEvent> =
        connectionEvents.asStateFlow()

    /**
     * Reads the client itself rather than the flow, so this is false before the first start and
     * after the last end.
     */
    override fun isConnected(): Boolean = billingClient?.isReady == true

    override fun endConnection() {
        // With no client, this returns before touching the count, so extra ends never lower it.
        val client = billingClient ?: return
        // Pre-decrement: only the call that brings the count to zero goes on to close the client.
        if (--connectionUsers > 0) return
        connectionEvents.value = ConnectionEvent.Disconnecting
        client.endConnection()
        // An ended client cannot connect again, so the next startConnection builds a new one.
        billingClient = null
        connectionEvents.value = ConnectionEvent.Disconnected
    }

    /**
     * An empty query result throws GoogleProductNotExist, so this fails rather than returning an
     * empty list. Entries that asModuleProductDetails maps to null are dropped.
     */
    override suspend fun queryProductDetails(products: List<Product>): Result<List<ProductDetails>> =
        runCatching {
            queryGoogleProductDetails(requireClient(), products).mapNotNull {
                it.asModuleProductDetails()
            }
        }

    /**
     * FeatureNotSupported becomes success(false). Any other failure, such as a billing error,
     * stays a failure.
     */
    override suspend fun isSubscriptionSupported(): Result<Boolean> = runCatching {
        val result = requireClient().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        result.fold(
            onSuccess = { true },
            onFailure = { exception ->
                if (exception == PurchaseException.Google.FeatureNotSupported) false
                else throw exception
            }
        )
    }

    override suspend fun isReadyToPurchase(): Result<Boolean> = runCatching {
        // Calling requireClient first means a missing connection fails with its own error before
        // the backend is asked.
        requireClient()
        // Both must be true. Because && short-circuits, the backend is not asked when
        // subscriptions are unsupported.
        isSubscriptionSupported().getOrThrow() && billingWeb.isReadyToPurchase().getOrThrow()
    }

    override suspend fun purchaseV2(
        activity: Activity,
        product: Product,
        type: Type,
        subjectId: Long,
        appId: Long?,
        commodityId: Long?
    ): Result<ProductAuthorization> = runCatching {
        val client = requireClient()
        // If the backend is not ready, this throws CompanyNotApply before any Google call is made.
        if (!billingWeb.isReadyToPurchase().getOrThrow()) throw PurchaseException.CompanyNotApply
        val productDetails = queryGoogleProductDetails(client, listOf(product))
            .firstOrNull { it.productId == product.productId }
            ?: throw PurchaseException.GoogleProductNotExist
        // The backend's transaction session ties the Google order to this member.
        val transactionSessionId = billingWeb.getTransactionSession().getOrThrow()
        // If launching or awaiting throws (a failed launch, a failed update, or cancellation,
        // since Throwable is caught), the open session is cancelled first. The original throwable
        // is then rethrown; the cancel's Result is not read.
        val purchases = try {
            launchBillingFlow(client, activity, productDetails, transactionSessionId)
        } catch (throwable: Throwable) {
            transactionSessionId?.let { billingWeb.cancelTransactionSession(it) }
            throw throwable
        }
        // Only PURCHASED purchases containing this product id are handled. Pending ones are
        // skipped here; once they become PURCHASED, recoverPurchaseV2 handles them.
        purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    it.products.contains(product.productId)
        }.forEach { purchase ->
            verifyReceipt(product.type, purchase)
            // Acknowledged only after verifyReceipt returns. If a verification throws, the loop
            // stops, and that purchase and any later ones stay unacknowledged.
            acknowledge(client, purchase)
        }
        // The first non-null of commodityId, appId and subjectId is passed as the subjectId. For
        // example, commodityId null and appId 12 gives 12.
        getAuthStatusV2(type = type, subjectId = commodityId ?: appId ?: subjectId).getOrThrow()
    }

    override suspend fun recoverPurchaseV2(type: Type, subjectId: Long): Result<ProductAuthorization> =
        runCatching {
            // Without a Google Play connection this device holds no purchase to hand over; the
            // backend's authorization is still read below.
            val client = billingClient?.takeIf { it.isReady }
            // With no ready client, no purchases are resent; only the backend authorization is
            // read.
            if (client != null) {
                // Subscription is handled first, then InApp. Each type's PURCHASED list is sent in
                // one recovery call and acknowledged only after the backend accepts it; a failure
                // ends the loop and fails the Result.
                ProductType.all.forEach { productType ->
                    val purchases = queryPurchases(client, productType)
                        .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    if (purchases.isNotEmpty()) {
                        recoverReceipts(productType, purchases)
                        purchases.forEach { acknowledge(client, it) }
                    }
                }
            }
            // Read even when nothing was recovered, so the result always reflects the backend.
            getAuthStatusV2(type = type, subjectId = subjectId).getOrThrow()
        }

    override suspend fun getAuthStatusV2(
        type: Type,
        subjectId: Long,
        appId: Long?,
        commodityId: Long?,
        groupPk: Long?,
        authType: Long?
    ): Result<ProductAuthorization> = runCatching {
        // Elvis takes the first non-null value, not the first positive one. With appId null and
        // commodityId 0, id is 0 and the general getAuthStatus is used; with appId 7, the target
        // query is sent for app 7.
        val id = appId ?: commodityId ?: groupPk ?: authType ?: subjectId
        val authorization = if (id > 0) {
            billingWeb.getTargetAppAuthStatus(queryAppId = id.toInt())
        } else {
            billingWeb.getAuthStatus()
        }.getOrThrow()
        val rawData = ExpiredTime(
            expiredTime = authorization.expiredTime,
            serverTime = authorization.serverTime
        )
        // Only an explicit false gives the Free state. True or null is built from expiredTime and
        // serverTime.
        if (authorization.isAuthorized == false) {
            ProductAuthorization(
                ProductAuthorization.State.Free,
                ProductAuthorization.parseToDate(rawData.expiredTime),
                rawData
            )
        } else {
            ProductAuthorization(rawData.expiredTime, rawData.serverTime, rawData)
        }
    }

    /**
     * The ready client; otherwise throws the connection's error, or ServiceDisconnected.
     */
    private suspend fun requireClient(): BillingClient {
        // Suspends until setup reports an outcome, so a call made right after startConnection does
        // not fail while the connection is still being set up.
        if (connectionEvents.value == ConnectionEvent.Connecting) {
            connectionEvents.first { it != ConnectionEvent.Connecting }
        }
        billingClient?.takeIf { it.isReady }?.let { return it }
        val event = connectionEvents.value
        // An Error event rethrows its own exception. Disconnected, Disconnecting, or a client that
        // is not ready all give ServiceDisconnected.
        throw if (event is ConnectionEvent.Error) event.exception
        else PurchaseException.Google.ServiceDisconnected
    }

    /**
     * Products are grouped by type; for example, two subscriptions and one in-app product give two
     * queries. Their results are joined, and any failed query throws and ends the method.
     */
    private suspend fun queryGoogleProductDetails(
        client: BillingClient,
        products: List<Product>
    ): List<GoogleProductDetails> {
        // One query per type: the billing client takes a single product type per query.
        val details = products.groupBy { it.type }.flatMap { (productType, group) ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(group.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.productId)
                        .setProductType(productType.origin)
                        .build()
                })
                .build()
            // Turns the callback into a suspension that resumes once, with the folded result.
            suspendCancellableCoroutine<Result<List<GoogleProductDetails>>> { continuation ->
                client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                    continuation.resume(
                        billingResult.fold(
                            onSuccess = { Result.success(productDetailsList) },
                            onFailure = { Result.failure(it) }
                        )
                    )
                }
            }.getOrThrow()
        }
        // If no product id is known to the store, this throws GoogleProductNotExist.
        if (details.isEmpty()) throw PurchaseException.GoogleProductNotExist
        return details
    }

    private suspend fun launchBillingFlow(
        client: BillingClient,
        activity: Activity,
        productDetails: GoogleProductDetails,
        transactionSessionId: String?
    ): List<Purchase> {
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply {
                // An offer token is set only when getDefaultSubscriptionOfferDetails returns an
                // offer.
                productDetails.getDefaultSubscriptionOfferDetails()?.let {
                    setOfferToken(it.offerToken)
                }
            }
            .build()
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .apply { transactionSessionId?.let { setObfuscatedAccountId(it) } }
            .build()
        // The deferred and the state are set before launching, so an update that arrives during
        // the launch is not dropped by the listener.
        val update = CompletableDeferred<Result<List<Purchase>>>()
        purchaseUpdate = update
        purchaseResultState = PurchaseResultState.Purchase
        try {
            // The billing flow opens UI from the activity, so the launch runs on the main thread.
            val launchResult = withContext(Dispatchers.Main) {
                client.launchBillingFlow(activity, params)
            }
            // A launch that is not OK throws at once instead of waiting for an update.
            if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw launchResult.asException()
            }
            // Suspends until the listener completes the deferred with the purchases or a failure.
            return update.await().getOrThrow()
        } finally {
            // Runs on success, failure and cancellation alike, so later updates outside a purchase
            // are ignored.
            purchaseResultState = PurchaseResultState.Idle
            purchaseUpdate = null
        }
    }

    private suspend fun queryPurchases(client: BillingClient, productType: ProductType): List<Purchase> {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType.origin).build()
        return suspendCancellableCoroutine<Result<List<Purchase>>> { continuation ->
            client.queryPurchasesAsync(params) { billingResult, purchases ->
                continuation.resume(
                    billingResult.fold(
                        onSuccess = { Result.success(purchases) },
                        onFailure = { Result.failure(it) }
                    )
                )
            }
        }.getOrThrow()
    }

    private suspend fun verifyReceipt(productType: ProductType, purchase: Purchase) {
        // Only the first product id is sent, so a purchase holding several products is verified
        // under its first one.
        val productId = purchase.products.first()
        when (productType) {
            ProductType.Subscription -> billingWeb.verifyGoogleSubReceipt(
                SubGoogleReceipt(productId, purchase.purchaseToken, purchase.orderId)
            )
            ProductType.InApp -> billingWeb.verifyGoogleInAppReceipt(
                InAppGoogleReceipt(productId, purchase.purchaseToken, purchase.orderId)
            )
        }.getOrThrow()
    }

    /**
     * Sends every purchase of one type in a single backend call, each keyed by its first product
     * id.
     */
    private suspend fun recoverReceipts(productType: ProductType, purchases: List<Purchase>) {
        when (productType) {
            ProductType.Subscription -> billingWeb.recoveryGoogleSubReceipt(
                purchases.map { SubGoogleReceipt(it.products.first(), it.purchaseToken, it.orderId) }
            )
            ProductType.InApp -> billingWeb.recoveryGoogleInAppReceipt(
                purchases.map { InAppGoogleReceipt(it.products.first(), it.purchaseToken, it.orderId) }
            )
        }.getOrThrow()
    }

    /**
     * Google refunds a purchase that stays unacknowledged, so it is acknowledged once the backend
     * has accepted the receipt.
     */
    private suspend fun acknowledge(client: BillingClient, purchase: Purchase) {
        // Purchases that are already acknowledged, such as ones recovered earlier, are skipped.
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Suspends until the library calls back.
        suspendCancellableCoroutine<Unit> { continuation ->
            client.acknowledgePurchase(params) { continuation.resume(Unit) }
        }
    }
}
