/*
 * Gson bodies for the member calls: one request body and three reply records, whose fields stay
 * null when the reply omits them.
 */
package com.privovio.backend2.common.service.api

import com.google.gson.annotations.SerializedName

data class ChangeNicknameRequestBody(
    @SerializedName("nickname")
    val nickname: String
)

data class ChangeNicknameResponseBody(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?
)

data class ChangeUserImageResponseBody(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?,
    @SerializedName("imagePath")
    val imagePath: String?
)

data class GetAccessTokenResponseBody(
    @SerializedName("accessToken")
    val accessToken: String?
)
