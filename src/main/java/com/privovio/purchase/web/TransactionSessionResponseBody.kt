package com.privovio.purchase.web

import com.google.gson.annotations.SerializedName

/**
 * A new purchase transaction session; its id goes to Google Play as the obfuscated account id.
 */
internal data class TransactionSessionResponseBody(
    @SerializedName("transactionSessionId")
    val transactionSessionId: String?
)
