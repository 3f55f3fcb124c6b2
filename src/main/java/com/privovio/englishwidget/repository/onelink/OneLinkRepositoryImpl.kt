/*
 * Runs each link call on an IO dispatcher and maps the network reply into a Result. A resolved
 * reply is copied into a TeamInvitationInfo. A created reply is reduced to its link string.
 * Failures come back as failed Results instead of being thrown.
 */
package com.privovio.englishwidget.repository.onelink

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.englishwidget.model.onelink.TeamInvitationInfo
import com.privovio.englishwidget.repository.Network
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OneLinkRepositoryImpl(
    private val network: Network
): OneLinkRepository {

    private val dispatcher: CoroutineDispatcher = DefaultDispatcherProvider.io()

    override suspend fun resolveTeamInvitationOneLink(link: String?): Result<TeamInvitationInfo> {
        return withContext(dispatcher) {
            runCatching {
                // getOrThrow rethrows a failed network Result, and runCatching turns it back into
                // a failure along with any exception the call throws.
                val response = network.resolveTeamInvitationOneLink(link).getOrThrow()

                TeamInvitationInfo(
                    targetType = response.targetType,
                    groupId = response.groupId
                )
            }
        }
    }

    override suspend fun createTeamInvitationOneLink(targetType: Int, groupId: String): Result<String?> {
        return withContext(dispatcher) {
            runCatching {
                // A null link in a successful reply is returned as a success holding null, not as
                // a failure.
                network.createTeamInvitationOneLink(targetType, groupId).getOrThrow().link
            }
        }
    }
}
