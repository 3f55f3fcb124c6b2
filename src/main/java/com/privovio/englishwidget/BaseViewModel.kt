/*
 * Runs the subscription side of the app: it reacts to billing connection events, loads the
 * subscription plans, performs purchases, keeps each member's VIP flag, and uploads study
 * progress. startConnection must be called first, because product details are only queried after
 * the billing connection reports Connected. The UI watches the exposed StateFlows: loading,
 * product plans, purchase outcome, VIP flag and toast. isLoading is shared by product queries and
 * purchases. Purchases and refreshUserAuth both write a per-member authorization flag through
 * authorizationDataStore, keyed by XLoginHelper.getMemberPk().
 */
package com.privovio.englishwidget

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.purchase.ProductPlan
import com.privovio.englishwidget.model.remote.EventRule
import com.privovio.englishwidget.ui.purchase.AuthorityEvent
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.PurchaseTriggerUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.purchase.usecase.connectionEventFlow
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * purchaseTriggerUseCase is a plain constructor parameter, not a property, so it is read only
 * while the fields below are initialised.
 */
class BaseViewModel(
    private val billingUseCase: BillingUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    purchaseTriggerUseCase: PurchaseTriggerUseCase,
    private val settingsDataStore: SettingsDataStore,
    private val profileUseCase: ProfileUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val sharedUserProgress: SharedUserProgress
) : ViewModel() {
    /**
     * Set to true when a product query or purchase starts, and back to false once its result has
     * been handled, whether it succeeded or failed.
     */
    private val _isLoading: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val isLoading: StateFlow<Boolean> by lazy {
        _isLoading.asStateFlow()
    }

    /**
     * Holds the latest purchase outcome paired with the eventName given to purchase. Being a
     * StateFlow, it keeps that value until the next purchase replaces it.
     */
    private val _authorityEvent: MutableStateFlow<Pair<AuthorityEvent, String>?> by lazy {
        MutableStateFlow(null)
    }
    val authorityEvent: StateFlow<Pair<AuthorityEvent, String>?> by lazy {
        _authorityEvent.asStateFlow()
    }

    /**
     * Only refreshUserAuth emits here; a successful purchase updates the stored flag but not this
     * flow.
     */
    private val _isVip: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val isVip: StateFlow<Boolean> by lazy {
        _isVip.asStateFlow()
    }

    /**
     * Holds a string resource id while a toast should be visible and null otherwise.
     */
    private val _toastTextId: MutableStateFlow<Int?> by lazy {
        MutableStateFlow(null)
    }
    val toastTextId: StateFlow<Int?> by lazy {
        _toastTextId.asStateFlow()
    }

    /**
     * Stays empty until a product query succeeds; details that ProductPlan.toProductPlan maps to
     * null are left out.
     */
    private val _productsDetail: MutableStateFlow<List<ProductPlan>> by lazy {
        MutableStateFlow(emptyList())
    }
    val productsDetail: StateFlow<List<ProductPlan>> by lazy {
        _productsDetail.asStateFlow()
    }

    /** 推坑 id */
    val segment: String = purchaseTriggerUseCase.segment

    /** 顯示購買對話框 */
    val isShowPurchaseDialog: Flow<Pair<Boolean, EventRule>> = settingsDataStore.isShowPurchaseDialog

    /** 預設購買對話框圖片 */
    val defaultDialogImage = purchaseTriggerUseCase.defaultDialogImageUrl

    /** 預設按鈕文字 */
    val buttonText = purchaseTriggerUseCase.text

    init {
        initConnectionEvent()
    }

    private fun initConnectionEvent() {
        // Collected in viewModelScope until the ViewModel is cleared, so every Connected event
        // runs the product query again.
        billingUseCase.connectionEventFlow
            .onEach { connectionEvent ->
                when (connectionEvent) {
                    ConnectionEvent.Connected -> {
                        initProductDetails()
                    }
                    is ConnectionEvent.Error -> {
                        // Any Error event shows the contact-support message; all other event types
                        // are ignored.
                        showToast(R.string.issue_contact_support)
                    }
                    else -> Unit
                }
            }.launchIn(viewModelScope)
    }

    private fun initProductDetails() {
        // Queries three subscription products in this order: one year, three months, one month.
        val products = listOf(
            Product(PurchaseType.OneYear.productId, ProductType.Subscription),
            Product(PurchaseType.ThreeMonth.productId, ProductType.Subscription),
            Product(PurchaseType.OneMonth.productId, ProductType.Subscription),
        )
        queryProductDetails(products)
    }

    private fun queryProductDetails(products: List<Product>) {
        viewModelScope.launch {
            _isLoading.value = true
            // On failure productsDetail keeps its previous value, while loading is still cleared
            // below.
            billingUseCase.queryProductDetails(products).onSuccess {
                val productPlans = it.mapNotNull { productDetail ->
                    ProductPlan.toProductPlan(productDetail)
                }
                _productsDetail.emit(productPlans)
            }
            _isLoading.value = false
        }
    }

    private fun showToast(@StringRes textId: Int) {
        viewModelScope.launch {
            _toastTextId.emit(textId)
            // For example, an error at time 0 shows the message at 0 ms and clears it at 1500 ms.
            delay(1500L)
            _toastTextId.emit(null)
        }
    }

    fun startConnection(activity: Activity) {
        // Its Connected event is what triggers initProductDetails, so products load only after
        // this call.
        billingUseCase.startConnection(activity)
    }

    fun endConnection() {
        billingUseCase.endConnection()
    }

    /**
     * 購買產品
     *
     * @param productId 產品 ID
     * @param purchaseType 購買方案
     */
    fun purchase(
        activity: Activity,
        productId: String,
        purchaseType: PurchaseType,
        eventName: String,
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            // 紀錄使用者購買的產品
            authorizationDataStore.setUserBuyProductId(XLoginHelper.getMemberPk(), productId)
            // The same commodityId is passed to getAuthStatusV2 in refreshUserAuth.
            billingUseCase.purchaseV2(
                activity = activity,
                product = Product(productId, ProductType.Subscription),
                commodityId = 145L
            ).onSuccess { productAuthorization ->
                setMemberAuthorization(productAuthorization)
                // setMemberAuthorization runs in its own coroutine, so this event can be observed
                // before the store write has finished.
                val pair = Pair(AuthorityEvent.Success(productAuthorization, purchaseType), eventName)
                _authorityEvent.value = pair
            }.onFailure { throwable ->
                val pair = Pair(AuthorityEvent.Fail(throwable, purchaseType), eventName)
                _authorityEvent.value = pair
            }
            _isLoading.value = false
        }
    }
    private fun setMemberAuthorization(productAuthorization: ProductAuthorization) {
        viewModelScope.launch {
            val memberPk = XLoginHelper.getMemberPk()
            // VIP requires Paid state and expiredTime later than serverTime, with a missing time
            // counting as 0. For example, expiredTime null and serverTime 100 gives 0 > 100, which
            // is false.
            val isVip = if (productAuthorization.state == ProductAuthorization.State.Paid) {
                (productAuthorization.rawData.expiredTime ?: 0L) > (productAuthorization.rawData.serverTime ?: 0L)
            } else {
                false
            }
            authorizationDataStore.setUserAuthorization(memberPk, isVip)
        }
    }

    /** 關閉購買對話框 */
    fun closePurchaseDialog() {
        viewModelScope.launch {
            settingsDataStore.closePurchaseDialog()
        }
    }

    /** 重新取得使用者權限 */
    fun refreshUserAuth() {
        viewModelScope.launch {
            // Takes the first stored value for the member; a stored false wins just like true, and
            // billing is asked only when this yields null.
            val authFlow = authorizationDataStore.getUserIsVip(XLoginHelper.getMemberPk())
            val isVip = authFlow.firstOrNull()
            val isVip2 = if (isVip != null) {
                isVip
            } else {
                // If the call fails, getOrNull gives null, the comparison is false and the user
                // counts as not VIP. Unlike setMemberAuthorization, no expiry time is checked
                // here.
                billingUseCase.getAuthStatusV2(
                    commodityId = 145L
                ).getOrNull()?.state == ProductAuthorization.State.Paid
            }
            // Writing the result back means later refreshes read it from the store instead of
            // calling billing.
            authorizationDataStore.setUserAuthorization(XLoginHelper.getMemberPk(), isVip2)
            _isVip.emit(isVip2)
        }
    }

    fun uploadToastProgress(context: Context) {
        viewModelScope.launch {
            // Steps run one after another: upload the plan, read progress, upload it, reset the
            // cached progress, then remove the local progress file.
            toeicPlanUseCase.uploadToeicPlan()
            val progress = sharedUserProgress.getUserProgress()
            profileUseCase.uploadUserToastProgress(progress)
            sharedUserProgress.resetCacheData()
            val file = File(context.filesDir, "user_progress.json")
            // delete returns false both when the file is missing and when removal fails; the
            // result is only printed.
            val deleted = file.delete()
            if (deleted) {
                println("File deleted successfully.")
            } else {
                println("Error occurred while deleting the file or file does not exist.")
            }
        }
    }
}
