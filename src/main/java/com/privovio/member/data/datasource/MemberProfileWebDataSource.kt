/*
 * Declares the calls that read the signed-in member's own profile and change the nickname.
 */
package com.privovio.member.data.datasource

import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile

interface MemberProfileWebDataSource {
    suspend fun getSelfMemberProfile(): SelfMemberProfile

    suspend fun changeNickname(name: String)
}
