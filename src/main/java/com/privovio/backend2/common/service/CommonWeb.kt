package com.privovio.backend2.common.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.api.ChangeNicknameResponseBody
import com.privovio.backend2.common.service.api.ChangeUserImageResponseBody
import com.privovio.backend2.common.service.api.GetAccessTokenResponseBody
import java.io.File

/**
 * The maker's common member service. Every call sends the member's access token.
 */
interface CommonWeb {
    val manager: GlobalBackend2Manager

    /**
     * POST {domain}CommonService/member/nickname
     */
    suspend fun changeNickname(
        name: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}CommonService/member/nickname"
    ): Result<ChangeNicknameResponseBody>

    /**
     * POST {domain}CommonService/member/image, multipart parts "isCropImageFile" and "file".
     */
    suspend fun changeUserImage(
        isCropImageFile: Boolean,
        file: File,
        domain: String = manager.serviceDomain,
        url: String = "${domain}CommonService/member/image"
    ): Result<ChangeUserImageResponseBody>

    /**
     * GET {domain}CommonService/member/accesstoken: a service access token for web pages.
     */
    suspend fun getAccessToken(
        domain: String = manager.serviceDomain,
        url: String = "${domain}CommonService/member/accesstoken"
    ): Result<GetAccessTokenResponseBody>
}
