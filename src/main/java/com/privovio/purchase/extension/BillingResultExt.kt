/*
 * Translates a Play Billing BillingResult into this module's outcomes. fold calls onSuccess only
 * when the response code is OK; otherwise it passes the exception from asException to onFailure.
 * asException maps each listed response code to a matching PurchaseException.Google case, and only
 * the ERROR case keeps the result's debugMessage.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.privovio.purchase.model.exception.PurchaseException

/**
 * Run first lambda [onSuccess], run lambda [onFailure] depend
 * on [BillingResult.getResponseCode]
 */
@JvmSynthetic
inline fun <R> BillingResult.fold(
    onSuccess: () -> R,
    onFailure: (PurchaseException.Google) -> R
): R {
    return if (responseCode == BillingClient.BillingResponseCode.OK) {
        onSuccess.invoke()
    } else {
        onFailure.invoke(asException())
    }
}

/**
 * Codes not listed here, including OK itself if this is called directly, fall to the else branch.
 * They become Error with the fixed text "Unknown Error", so the debug message is dropped.
 */
@JvmSynthetic
fun BillingResult.asException(): PurchaseException.Google {
    return when (responseCode) {
        BillingClient.BillingResponseCode.USER_CANCELED -> {
            PurchaseException.Google.UserCancel
        }

        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
            PurchaseException.Google.ServiceUnavailable
        }

        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
            PurchaseException.Google.BillingUnavailable
        }

        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
            PurchaseException.Google.ItemUnavailable
        }

        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
            PurchaseException.Google.DeveloperError
        }

        BillingClient.BillingResponseCode.ERROR -> {
            // This is the one branch that passes the result's own debugMessage into the exception.
            PurchaseException.Google.Error(debugMessage)
        }

        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
            PurchaseException.Google.ItemAlreadyOwned
        }

        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
            PurchaseException.Google.ItemAlreadyNotOwned
        }

        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
            PurchaseException.Google.ServiceDisconnected
        }

        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
            PurchaseException.Google.FeatureNotSupported
        }

        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
            PurchaseException.Google.ServiceTimeout
        }

        BillingClient.BillingResponseCode.NETWORK_ERROR -> {
            PurchaseException.Google.NetworkError
        }

        else -> PurchaseException.Google.Error("Unknown Error")
    }
}
