/*
 * Runs the purchase screen's billing flow: it connects to the billing service, loads the
 * subscription plans once connected, runs purchases and restores, and keeps the user's VIP status
 * in sync with the authorization store. Each result reaches the UI through a StateFlow, such as
 * loading, toast text, dialog flags, the last authority event, VIP status and the plan list. Most
 * work runs in its own viewModelScope coroutine and sets and clears the shared loading flag
 * itself. Plans are loaded only after a Connected event, so startConnection must be called for
 * productsDetail to fill.
 */
package com.privovio.englishwidget.ui.purchase

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.purchase.ProductPlan
import com.privovio.englishwidget.ui.purchase.model.PurchaseStatus
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.usecase.PurchaseTriggerUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Every Product built here uses this type, including those tried during restore, so all plans are
 * handled as subscriptions.
 */
private val PRODUCT_TYPE_SUP: ProductType = ProductType.Subscription

// App id passed to the billing service
private const val XAppId = 145L

/**
 * Init starts four independent coroutines or collectors; none waits for another, so their results
 * can arrive in any order.
 */
class PurchaseViewModel(
    private val billingUseCase: BillingUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    purchaseTriggerUseCase: PurchaseTriggerUseCase
) : ViewModel() {

    private val _isLoading: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val isLoading: StateFlow<Boolean> by lazy {
        _isLoading.asStateFlow()
    }

    /**
     * Holds the outcome of the latest purchase or restore and stays null until the first one.
     * Because a StateFlow skips a value equal to its current one, a repeated equal event does not
     * reach collectors again.
     */
    private val _authorityEvent: MutableStateFlow<AuthorityEvent?> by lazy {
        MutableStateFlow(null)
    }
    val authorityEvent: StateFlow<AuthorityEvent?> by lazy {
        _authorityEvent.asStateFlow()
    }

    private val _showNoAuthDialog: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val showNoAuthDialog: StateFlow<Boolean> by lazy {
        _showNoAuthDialog.asStateFlow()
    }

    private val _showHasVipAuth: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val showHasVipAuth: StateFlow<Boolean> by lazy {
        _showHasVipAuth.asStateFlow()
    }

    /**
     * A non-null value is the string resource to show; showToast resets it to null after 1.5
     * seconds.
     */
    private val _toastTextId: MutableStateFlow<Int?> by lazy {
        MutableStateFlow(null)
    }
    val toastTextId: StateFlow<Int?> by lazy {
        _toastTextId.asStateFlow()
    }

    /**
     * Passed straight through from purchaseTriggerUseCase and never changed here.
     */
    val segment = purchaseTriggerUseCase.segment

    private val _isVip: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val isVip: StateFlow<Boolean> by lazy {
        _isVip.asStateFlow()
    }

    /**
     * Stays empty until a product query succeeds; a failed query leaves the previous list in
     * place.
     */
    private val _productsDetail: MutableStateFlow<List<ProductPlan>> by lazy {
        MutableStateFlow(emptyList())
    }
    val productsDetail: StateFlow<List<ProductPlan>> by lazy {
        _productsDetail.asStateFlow()
    }

    /**
     * Created eagerly rather than lazily and set once from remote config during init.
     */
    private val _isShowCMPrizeCodeEntryStatus: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val isShowCMPrizeCodeEntryStatus: StateFlow<Boolean> =
        _isShowCMPrizeCodeEntryStatus.asStateFlow()

    init {
        refreshUserAuth()
        checkIsReadyToPurchase()
        initConnectionEvent()
        emitCmPrizeCodeEntryStatus()
    }

    private fun initConnectionEvent() {
        billingUseCase.getConnectionEventFlow()
            .onEach { event ->
                when (event) {
                    // Every Connected event queries the plans again, so reconnecting refreshes the
                    // list. Events other than Connected and Error are ignored.
                    ConnectionEvent.Connected -> initProductDetails()
                    is ConnectionEvent.Error -> showToast(R.string.issue_contact_support)
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }

    /*展示toast 1.5秒*/
    private fun showToast(textId: Int) {
        // Resetting to null after the delay lets a later toast with the same id emit again,
        // because a StateFlow would drop an equal value.
        viewModelScope.launch {
            _toastTextId.emit(textId)
            delay(1_500L)
            _toastTextId.emit(null)
        }
    }

    fun startConnection(activity: Activity) {
        billingUseCase.startConnection(activity)
    }

    fun endConnection() {
        // Ending is skipped when not connected, so calling this twice or before startConnection
        // does nothing.
        if (billingUseCase.isConnected()) {
            billingUseCase.endConnection()
        }
    }

    private fun checkIsReadyToPurchase() {
        viewModelScope.launch {
            _isLoading.value = true
            // A failed readiness check is treated the same as not ready and shows the unsupported
            // toast.
            val result = billingUseCase.isReadyToPurchase().getOrDefault(false)
            if (!result) {
                showToast(R.string.purchase_unsupported)
            }
            _isLoading.value = false
        }
    }

    private fun initProductDetails() {
        val list = listOf(
            Product(PurchaseType.OneYear.productId, PRODUCT_TYPE_SUP),
            Product(PurchaseType.ThreeMonth.productId, PRODUCT_TYPE_SUP),
            Product(PurchaseType.OneMonth.productId, PRODUCT_TYPE_SUP)
        )
        queryProductDetails(list)
    }

    private fun queryProductDetails(products: List<Product>) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = billingUseCase.queryProductDetails(products)
            if (result.isSuccess) {
                // Details that toProductPlan cannot convert are dropped instead of failing the
                // whole list.
                val list = result.getOrThrow().mapNotNull { ProductPlan.toProductPlan(it) }
                _productsDetail.emit(list)
            }
            _isLoading.value = false
        }
    }

    fun purchase(activity: Activity, purchaseType: PurchaseType) {
        viewModelScope.launch {
            _isLoading.value = true
            // The chosen product id is stored per member before billing starts and is kept even if
            // the purchase fails. Restore and activation later try only this id.
            authorizationDataStore.setUserBuyProductId(XLoginHelper.memberPk, purchaseType.productId)

            val product = Product(purchaseType.productId, PRODUCT_TYPE_SUP)
            val buyResult = billingUseCase.purchaseV2(activity, product, appId = XAppId)
            // On success the authorization is saved first, then the event and the toast follow. On
            // failure only the event, carrying the error, and the toast are set.
            buyResult.fold(
                //購買成功
                onSuccess = { result ->
                    setMemberAuthorization(result)
                    _authorityEvent.value = AuthorityEvent.Success(result, purchaseType)
                    showToast(R.string.purchase_success_elite)
                },
                //購買失敗
                onFailure = { error ->
                    _authorityEvent.value = AuthorityEvent.Fail(error, purchaseType)
                    showToast(R.string.purchase_fail_retry)
                }
            )
            _isLoading.value = false
        }
    }

    fun recoverPurchase() {
        //獲取授權
        viewModelScope.launch {
            _isLoading.value = true
            // With a stored id, only that product is restored. Otherwise each PurchaseType is
            // tried in declared order and the rest are skipped after the first Success. For
            // example, if the second type succeeds, the third is never queried.
            val productId = authorizationDataStore.getBuyProductId(XLoginHelper.memberPk).firstOrNull()
            var status = PurchaseStatus.None
            if (!productId.isNullOrEmpty()) {
                status = recoverPurchaseProductId(productId)
            } else {
                PurchaseType.values().forEach {
                    if (status != PurchaseStatus.Success) {
                        status = recoverPurchaseProductId(it.productId)
                    }
                }
            }
            // None appears only when no product was tried; it changes nothing besides clearing
            // loading.
            when (status) {
                PurchaseStatus.Success -> {
                    _authorityEvent.emit(AuthorityEvent.RestoreSuccess)
                    showToast(R.string.purchase_restore_success)
                }

                PurchaseStatus.Fail -> {
                    _authorityEvent.emit(AuthorityEvent.RestoreFail)
                    showToast(R.string.purchase_restore_fail)
                }

                else -> {}
            }
            _isLoading.value = false
        }
    }

    /**
     * Runs the same restore logic as recoverPurchase with activation-specific toasts. onComplete
     * runs after loading is cleared, whatever the outcome.
     */
    fun limitVipActivation(onComplete: () -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            val productId = authorizationDataStore.getBuyProductId(XLoginHelper.memberPk).firstOrNull()
            var status = PurchaseStatus.None
            if (!productId.isNullOrEmpty()) {
                status = recoverPurchaseProductId(productId)
            } else {
                PurchaseType.values().forEach {
                    if (status != PurchaseStatus.Success) {
                        status = recoverPurchaseProductId(it.productId)
                    }
                }
            }
            when (status) {
                PurchaseStatus.Success -> {
                    _authorityEvent.emit(AuthorityEvent.RestoreSuccess)
                    showToast(R.string.vip_activation_success)
                }

                PurchaseStatus.Fail -> {
                    _authorityEvent.emit(AuthorityEvent.RestoreFail)
                    showToast(R.string.vip_activation_fail)
                }

                else -> {}
            }
            _isLoading.value = false
            onComplete()
        }
    }

    /**
     * A billing failure or a Free state gives Fail, and any other state gives Success. Expiry is
     * not checked here, so a Paid authorization with expiredTime 100 and serverTime 200 returns
     * Success while setMemberAuthorization stores false. Each tried product writes VIP status,
     * including ones that end in Fail.
     */
    private suspend fun recoverPurchaseProductId(productId: String): PurchaseStatus {
        val product = Product(productId, PRODUCT_TYPE_SUP)
        val result = billingUseCase.recoverPurchaseV2(listOf(product), appId = XAppId)
        return if (result.isSuccess) {
            val authStatus = result.getOrThrow()
            setMemberAuthorization(authStatus)
            if (authStatus.state == ProductAuthorization.State.Free) PurchaseStatus.Fail
            else PurchaseStatus.Success
        } else {
            PurchaseStatus.Fail
        }
    }

    private fun setMemberAuthorization(productAuthorization: ProductAuthorization) {
        // The write happens in a separate coroutine, so callers go on before VIP status is updated
        // or stored.
        viewModelScope.launch {
            // Missing times become 0, so if both are null then 0 > 0 is false and the user is not
            // VIP.
            val expiredTime = productAuthorization.rawData.expiredTime ?: 0L
            val serverTime = productAuthorization.rawData.serverTime ?: 0L
            val isVip =
                if (productAuthorization.state == ProductAuthorization.State.Paid && expiredTime > serverTime) {
                    true
                } else {
                    false
                }
            _isVip.emit(isVip)
            authorizationDataStore.setUserAuthorization(XLoginHelper.memberPk, isVip)
        }
    }

    fun setShowNoAuthDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showNoAuthDialog.emit(isShow)
        }
    }

    fun setShowHasVipAuthDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showHasVipAuth.emit(isShow)
        }
    }

    fun refreshUserAuth() {
        viewModelScope.launch {
            // The stored value wins. Billing is queried only when the store emits null or nothing,
            // and that path checks only for Paid, not expiry.
            val isVip = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull() ?: run {
                val status = billingUseCase.getAuthStatusV2(appId = XAppId)
                if (status.isSuccess) {
                    status.getOrThrow().state == ProductAuthorization.State.Paid
                } else {
                    false
                }
            }
            // Writing the result back makes later calls read the stored value instead of querying
            // billing again.
            authorizationDataStore.setUserAuthorization(XLoginHelper.memberPk, isVip)
            _isVip.emit(isVip)
        }
    }

    private fun emitCmPrizeCodeEntryStatus() {
        viewModelScope.launch {
            val isVip = remoteConfigUseCase.getShowCMPrizeCodeEntryStatus()
            _isShowCMPrizeCodeEntryStatus.emit(isVip)
        }
    }
}
