/*
 * Sealed hierarchy of purchase failures, so a when over it can be exhaustive: coded Google billing
 * failures, plus standalone product and company failures.
 */
package com.privovio.purchase.model.exception

sealed class PurchaseException : Exception() {

    /**
     * The code is private, so outside code tells failures apart by subtype rather than by number.
     */
    sealed class Google(private val code: Int) : PurchaseException() {
        object ServiceDisconnected : Google(-1)
        object FeatureNotSupported : Google(-2)
        object ServiceTimeout : Google(-3)

        object BillingUnavailable : Google(3)
        object ServiceUnavailable : Google(2)
        object DeveloperError : Google(5)
        object ItemAlreadyOwned : Google(7)
        object ItemAlreadyNotOwned : Google(8)
        object UserCancel : Google(1)
        object ItemUnavailable : Google(4)
        object NetworkError : Google(12)
        /**
         * The only case with its own text, and the only one with per-instance data.
         */
        data class Error(override val message: String) : Google(6)
    }

    object CompanyProductNotExist : PurchaseException()

    object GoogleProductNotExist : PurchaseException()

    object CompanyNotApply : PurchaseException()
}
