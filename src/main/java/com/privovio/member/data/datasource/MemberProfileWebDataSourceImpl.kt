/*
 * Calls the profile and common web services for the member's own data. Each call first checks that
 * an access token is stored, so a blank token throws LackAccessTokenException before any request
 * is made.
 */
package com.privovio.member.data.datasource

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile
import com.privovio.member.domain.exception.LackAccessTokenException

class MemberProfileWebDataSourceImpl(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val profileWeb: ProfileWeb,
    private val commonWeb: CommonWeb
) : MemberProfileWebDataSource {

    override suspend fun getSelfMemberProfile(): SelfMemberProfile {
        requireAccessToken()
        // The lambda calls getNickname, getImage and getContactEmail. getOrThrow then turns a
        // failed Result into a thrown exception.
        return profileWeb.getSelfMemberProfile {
            getNickname()
            getImage()
            getContactEmail()
        }.getOrThrow()
    }

    override suspend fun changeNickname(name: String) {
        requireAccessToken()
        commonWeb.changeNickname(name).getOrThrow()
    }

    private fun requireAccessToken() {
        if (globalBackend2Manager.accessToken.originContent.isBlank()) {
            throw LackAccessTokenException()
        }
    }
}
