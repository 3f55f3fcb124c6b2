/*
 * Asks the repository to create a team invitation link for a group on the compute dispatcher and
 * returns the link as a Result.
 */
package com.privovio.englishwidget.usecase.onelink

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.englishwidget.repository.onelink.OneLinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CreateTeamInvitationOneLinkUseCase(
    private val oneLinkRepository: OneLinkRepository
) {
    private val dispatcher: CoroutineDispatcher = DefaultDispatcherProvider.compute()

    suspend operator fun invoke(groupId: String): Result<String> {
        return withContext(dispatcher) {
            try {
                // getOrThrow rethrows a failure from the repository, and the catch below returns
                // it as Result.failure. A null link still counts as success and becomes an empty
                // string.
                val oneLink = oneLinkRepository.createTeamInvitationOneLink(
                    9,
                    groupId
                ).getOrThrow()
                Result.success(oneLink ?: "")
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}
