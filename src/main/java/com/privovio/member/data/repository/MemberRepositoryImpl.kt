/*
 * Serves the member's own profile and nickname change by passing each call, with the same
 * arguments, to MemberProfileWebDataSource. The returned profile and any exception come straight
 * from that data source, with no caching or retry added here; the other-member data source is only
 * held.
 */
package com.privovio.member.data.repository

import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile
import com.privovio.member.data.datasource.MemberProfileWebDataSource
import com.privovio.member.data.datasource.OtherMemberProfileWebDataSource
import com.privovio.member.domain.repository.MemberRepository

class MemberRepositoryImpl(
    private val memberProfileWebDataSource: MemberProfileWebDataSource,
    private val otherMemberProfileWebDataSource: OtherMemberProfileWebDataSource
) : MemberRepository {
    override suspend fun getSelfMemberProfile(): SelfMemberProfile =
        memberProfileWebDataSource.getSelfMemberProfile()

    override suspend fun changeNickname(name: String) {
        memberProfileWebDataSource.changeNickname(name)
    }
}
