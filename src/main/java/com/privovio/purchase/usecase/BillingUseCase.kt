package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductDetails
import kotlinx.coroutines.flow.StateFlow

/**
 * Google Billing APIs wrapper.
 */
interface BillingUseCase {
    /**
     * Query product details from Google Play.
     *
     * @param products product list to query from Google.
     * @return If success, result list will contain [ProductDetails] object, else return error point out what happened.
     */
    suspend fun queryProductDetails(products: List<Product>): Result<List<ProductDetails>>

    /**
     * Check whether device support [ProductType.Subscription] type product or not.
     *
     * @return If success, return true if support, otherwise return false.
     */
    suspend fun isSubscriptionSupported(): Result<Boolean>

    /**
     * Start Google Billing service connection.
     *
     * Message of google billing connection service will be sent via [getConnectionEventFlow] StateFlow.
     * Valid message:
     * 1. onBillingSetupFinished: determine whether Google Billing service setup finished or not.
     * 2. notifyConnectionDisconnected
     * 3. error: unexpected error.
     */
    fun startConnection(context: Context)

    /**
     * Determine google billing connection service [SharedFlow] message via StateFlow to prevent message lossing.
     *
     * To start connection, see [startConnection].
     *
     * @return google billing service connection message flow.
     */
    fun getConnectionEventFlow(): StateFlow<ConnectionEvent>


    /**
     * Get google billing service current state.
     *
     * @return true if service connected, otherwise return false.
     */
    fun isConnected(): Boolean

    /**
     * Close the connection and release all held resources such as service connections.
     */
    fun endConnection()

    /**
     * Check Google Play billing service is ready to purchase or not.
     *
     * @return Success and return true if ready, otherwise return false.
     */
    suspend fun isReadyToPurchase(): Result<Boolean>

    /**
     * Start purchase flow with CMoney backend validation.
     *
     * @param activity [Activity] object which will be used to receive result from google purchase dialog.
     * @param product product to purchase.
     * @param type product for whom to do Authorization. default is [Type.MOBILE_PAID].
     * @param subjectId subject id. e.g. game id, sport id.
     * @param appId other name of [subjectId]; when given, it is used instead.
     * @param commodityId other name of [subjectId]; when given, it is used instead.
     * @throws [Type.MOBILE_PAID] can pass 0 in [subjectId] for query. And others must pass [subjectId] > 0 for query.
     * @return If success, result will contain [ProductAuthorization] object,
     * indicate that what product you purchase and Auth info of this product.
     */
    suspend fun purchaseV2(
        activity: Activity,
        product: Product,
        type: Type = Type.MOBILE_PAID,
        subjectId: Long = 0L,
        appId: Long? = null,
        commodityId: Long? = null
    ): Result<ProductAuthorization>

    /**
     * Recover Google billing purchases and handle them with CMoney backend server.
     *
     * All purchase state activated item will be result. In other words, [Purchase.PurchaseState.UNSPECIFIED_STATE]
     * and [Purchase.PurchaseState.PENDING] item will not handle by this method.
     *
     * @param type product for whom to do Authorization. default is [Type.MOBILE_PAID].
     * @param subjectId subject id. e.g. game id, sport id.
     * @throws [Type.MOBILE_PAID] can pass 0 in [subjectId] for query. And others must pass [subjectId] > 0 for query.
     * @return If success, result will contain [ProductAuthorization] object,
     * indicate that what product you purchase and Auth info of this product.
     */
    suspend fun recoverPurchaseV2(
        type: Type = Type.MOBILE_PAID,
        subjectId: Long,
    ): Result<ProductAuthorization>

    /**
     * ## Deprecated. replace with non products recoverPurchaseV2. will remove after 2023/11/01.
     *  Recover Google billing purchases and handle them with CMoney backend server.
     *
     * All purchase state activated item will be result. In other words, [Purchase.PurchaseState.UNSPECIFIED_STATE]
     * and [Purchase.PurchaseState.PENDING] item will not handle by this method.
     *
     * @param products products which need to recover.
     * @param type product for whom to do Authorization. default is [Type.MOBILE_PAID].
     * @param subjectId subject id. e.g. game id, sport id.
     * @throws [Type.MOBILE_PAID] can pass 0 in [subjectId] for query. And others must pass [subjectId] > 0 for query.
     * @return If success, result will contain [ProductAuthorization] object,
     * indicate that what product you purchase and Auth info of this product.
     */
    @Deprecated(
        message = "replace with non products recoverPurchaseV2. will remove after 2023/11/01.",
        replaceWith = ReplaceWith(
            expression = "this.recoverPurchaseV2(type = type, subjectId = subjectId)"
        )
    )
    /**
     * The products argument is never read here: the call goes straight to the two-argument
     * recoverPurchaseV2, so an empty list, a duplicate-filled list or any other list gives the
     * same result as calling recoverPurchaseV2(type, subjectId) directly. This body is a default
     * in the interface, so an implementing class gets this forwarding unless it overrides this
     * overload itself. The ReplaceWith expression matches that delegation, so applying the IDE
     * replacement only drops the list and does not change behaviour. Because products has no
     * default value, a call picks this overload only when a List<Product> is passed. Calls that
     * give just type and subjectId resolve to the non-deprecated overload. The subjectId rule from
     * the delegate still applies: with Type.MOBILE_PAID it may be 0, and any other type needs
     * subjectId > 0. Keep the delegation targeted at the two-argument overload. If it pointed back
     * at this signature, the call would recurse into itself without end.
     */
    suspend fun recoverPurchaseV2(
        products: List<Product>,
        type: Type = Type.MOBILE_PAID,
        subjectId: Long = 0L,
        appId: Long? = null
    ): Result<ProductAuthorization> = this.recoverPurchaseV2(type = type, subjectId = appId ?: subjectId)

    /**
     * Check user authorization by authorization type and subject id.
     *
     * @param type product for whom to do Authorization. default is [Type.MOBILE_PAID].
     * @param subjectId subject id. e.g. game id, sport id.
     * @param appId other name of [subjectId], as are [commodityId], [groupPk] and [authType]; the
     * first one given is used instead of [subjectId].
     * @return If success, return [ProductAuthorization] which contains all authorization info.
     * @throws [Type.MOBILE_PAID] can pass 0 in [subjectId] for query. And others must pass [subjectId] > 0 for query.
     */
    suspend fun getAuthStatusV2(
        type: Type = Type.MOBILE_PAID,
        subjectId: Long = 0L,
        appId: Long? = null,
        commodityId: Long? = null,
        groupPk: Long? = null,
        authType: Long? = null,
    ): Result<ProductAuthorization>
}

/**
 * Property form of [BillingUseCase.getConnectionEventFlow].
 */
val BillingUseCase.connectionEventFlow: StateFlow<ConnectionEvent>
    get() = getConnectionEventFlow()
