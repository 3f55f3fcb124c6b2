/*
 * Defines the closed set of purchase authorization outcomes: a product grant or failure, each
 * tagged with its purchase type, plus parameterless restore success and failure markers.
 */
package com.privovio.englishwidget.ui.purchase

import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.purchase.model.authorization.ProductAuthorization

/**
 * 權益通知
 *
 */
sealed class AuthorityEvent {

    /**
     * 單品授權
     *
     */
    data class Success(
        val authorization: ProductAuthorization,
        val purchaseType: PurchaseType
    ) :
        AuthorityEvent()

    /**
     * Failed authorization, carrying the error and the purchase type it applied to.
     */
    data class Fail(
        val throwable: Throwable,
        val purchaseType: PurchaseType
    ) : AuthorityEvent()

    /**
     * 觸發 restore api 成功
     *
     */
    object RestoreSuccess : AuthorityEvent()

    /**
     * 觸發 restore api 失敗
     *
     */
    object RestoreFail : AuthorityEvent()
}
