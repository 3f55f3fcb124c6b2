/*
 * Gson target for error bodies; toFailure turns a non-null detail into a ServerException.
 */
package com.privovio.backend2.base.model.response.error

import com.google.gson.annotations.SerializedName

/**
 * Error body: {"error":{"code":Int,"message":String}}.
 */
data class CMoneyError(
    @SerializedName("error")
    val detail: Detail?
) {
    /**
     * Both fields may be missing; toFailure then uses -1 as the code and "" as the message.
     */
    data class Detail(
        @SerializedName("code")
        val code: Int?,
        @SerializedName("message")
        val message: String?
    )
}
