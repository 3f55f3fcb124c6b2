/*
 * Carries out the profile calls. Each public method builds its request, then runs it on the
 * injected IO dispatcher inside runCatching, so a network error or a failure raised while handling
 * the response comes back as a failed Result instead of being thrown. The four cellphone
 * operations differ only in URL and body, and they share postCellphone. The domain parameter feeds
 * only the interface defaults that build url; the implementations send to url.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.profile.service.api.cellphone.CellphoneRequestBody
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfileQuery
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class ProfileWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ProfileService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ProfileWeb {

    override suspend fun mutateMemberProfile(
        data: MutationData,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.accessToken.createAuthorizationBearer()
            service.mutateMemberProfile(url, authorization, data).handleNoContent(gson)
        }
    }

    override suspend fun getSelfMemberProfile(
        domain: String,
        url: String,
        query: SelfMemberProfileQuery.() -> Unit
    ): Result<SelfMemberProfile> = withContext(dispatcher.io()) {
        runCatching {
            // Applies the caller's selections to a fresh query. The linked set drops repeats and
            // keeps call order, so getNickname(); getImage(); getNickname() yields
            // "nickname,image".
            val fields = SelfMemberProfileQuery().apply(query).build()
            val authorization = manager.accessToken.createAuthorizationBearer()
            // Unlike the no-content calls, this one has to produce a SelfMemberProfile, so the
            // reply goes through checkResponseBody rather than handleNoContent.
            service.getSelfMemberProfile(url, authorization, fields).checkResponseBody(gson)
        }
    }

    override suspend fun sendVerificationSms(
        cellphone: String,
        domain: String,
        url: String
    ): Result<Unit> = postCellphone(url, CellphoneRequestBody(cellphone = cellphone))

    override suspend fun checkCodeSms(
        cellphone: String,
        code: String,
        domain: String,
        url: String
    ): Result<Unit> = postCellphone(url, CellphoneRequestBody(cellphone = cellphone, code = code))

    /**
     * The parameters come in the order code, cellphone here, but the body uses named arguments, so
     * the swap cannot mix them up. The body matches checkCodeSms; only the URL differs.
     */
    override suspend fun linkPhone(
        code: String,
        cellphone: String,
        domain: String,
        url: String
    ): Result<Unit> = postCellphone(url, CellphoneRequestBody(cellphone = cellphone, code = code))

    override suspend fun convertGuestBySms(
        cellphone: String,
        code: String,
        password: String,
        domain: String,
        url: String
    ): Result<Unit> = postCellphone(
        url,
        CellphoneRequestBody(cellphone = cellphone, code = code, password = password)
    )

    /**
     * Shared path for the cellphone calls: it reads the token per request, posts the given body to
     * url on the IO dispatcher, and turns any exception into a failed Result.
     */
    private suspend fun postCellphone(url: String, body: CellphoneRequestBody): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                service.postCellphone(url, authorization, body).handleNoContent(gson)
            }
        }
}
