/*
 * JSON body for the push-token PUT; Gson writes each field under its SerializedName key.
 */
package com.privovio.backend2.notification.service.api

import com.google.gson.annotations.SerializedName

internal data class UpdateMemberPushTokenRequestBody(
    @SerializedName("appId")
    val appId: Long,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("token")
    val token: String
)
