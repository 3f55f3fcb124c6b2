/*
 * Looks up an invitation link through the repository on the compute dispatcher and repackages the
 * response as a notification Payload. runCatching turns any error from the lookup or from
 * serialization into a failed Result.
 */
package com.privovio.englishwidget.usecase.onelink

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.repository.onelink.OneLinkRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ResolveTeamInvitationOneLinkUseCase(
    private val oneLinkRepository: OneLinkRepository
) {
    private val dispatcher: CoroutineDispatcher = DefaultDispatcherProvider.compute()

    suspend operator fun invoke(oneLink: String): Result<Payload> {
        return withContext(dispatcher) {
            runCatching {
                // getOrThrow rethrows a failed lookup inside runCatching, so no Payload is built
                // and the error is returned as the failure.
                val response = oneLinkRepository.resolveTeamInvitationOneLink(
                    oneLink
                ).getOrThrow()

                // 邀請資訊以 JSON 形式帶入 Payload，target type 同時作為兩個類型欄位
                Payload(
                    null,
                    "",
                    "",
                    response.targetType,
                    "",
                    response.targetType,
                    Gson().toJson(response),
                    null,
                    null
                )
            }
        }
    }
}
