package com.privovio.englishwidget.usecase.appsflyer

/**
 * apps flyer use cases.
 */
interface AppsFlyerUseCase {

    /**
     * get apps flyer customer user id.
     */
    fun getCustomerUserId(): String
}
