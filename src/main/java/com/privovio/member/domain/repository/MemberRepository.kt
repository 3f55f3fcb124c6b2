package com.privovio.member.domain.repository

import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile

interface MemberRepository {
    /**
     * The member's own nickname, image and contact email.
     */
    suspend fun getSelfMemberProfile(): SelfMemberProfile

    suspend fun changeNickname(name: String)
}
