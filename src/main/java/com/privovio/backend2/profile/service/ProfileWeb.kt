package com.privovio.backend2.profile.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfileQuery
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData

/**
 * The member's own profile on the maker's profile service. Every call sends the access token.
 */
interface ProfileWeb {
    val manager: GlobalBackend2Manager

    /**
     * PATCH {domain}ProfileService/me with the non-null fields of [data].
     */
    suspend fun mutateMemberProfile(
        data: MutationData,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ProfileService/me"
    ): Result<Unit>

    /**
     * GET {domain}ProfileService/me?fields=a,b with the fields chosen in [query].
     */
    suspend fun getSelfMemberProfile(
        domain: String = manager.serviceDomain,
        url: String = "${domain}ProfileService/me",
        query: SelfMemberProfileQuery.() -> Unit
    ): Result<SelfMemberProfile>

    /**
     * POST {domain}ProfileService/me/cellphone/verification: sends an SMS code to [cellphone].
     */
    suspend fun sendVerificationSms(
        cellphone: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ProfileService/me/cellphone/verification"
    ): Result<Unit>

    /**
     * POST {domain}ProfileService/me/cellphone/verification/check: checks the SMS code.
     */
    suspend fun checkCodeSms(
        cellphone: String,
        code: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ProfileService/me/cellphone/verification/check"
    ): Result<Unit>

    /**
     * POST {domain}ProfileService/me/cellphone: binds the verified [cellphone] to the member.
     */
    suspend fun linkPhone(
        code: String,
        cellphone: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ProfileService/me/cellphone"
    ): Result<Unit>

    /**
     * POST {domain}ProfileService/me/guest/conversion: turns the guest into a cellphone account.
     */
    suspend fun convertGuestBySms(
        cellphone: String,
        code: String,
        password: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ProfileService/me/guest/conversion"
    ): Result<Unit>
}
