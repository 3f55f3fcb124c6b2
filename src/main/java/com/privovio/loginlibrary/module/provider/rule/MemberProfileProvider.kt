package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * After login, fetches the member profile into MemberProfileCache
 */
class MemberProfileProvider : KoinComponent {
    suspend fun updateMemberProfile(): Result<Unit> = get<MemberProfileCache>().fetch()
}
