/*
 * Fetches, spends and adds lives for the current user over the network, returning the counts as a
 * `LifeInfo`. Every life call except `addLifeMember` passes its successful `ResponseLifeInfo`
 * through the one private mapper and returns failures unchanged. `addLife` first records a next
 * invite time through `UserUseCase` when the reason is a friend share. `addLifeMember` returns the
 * network result directly.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseLifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo

class LifeUseCase(
    private val network: Network,
    private val userCase: UserUseCase
) {
    suspend fun getCurrentLifeInfo(): Result<LifeInfo> {
        val response = network.getCurrentLifeInfo()
        return response.fold(
            onSuccess = {
                Result.success(responseToLifeInfo(it))
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    suspend fun removeLife(): Result<LifeInfo> {
        val response = network.removeLife()
        return response.fold(
            onSuccess = {
                Result.success(responseToLifeInfo(it))
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    suspend fun addLife(
        addLifeReason: AddLifeReason = AddLifeReason.ReviewWords
    ): Result<LifeInfo> {
        // The invite time is recorded before the request is sent and whatever its result, so it is
        // updated even when the add fails.
        if (addLifeReason == AddLifeReason.ShareFriend) {
            userCase.setNextInviteTime()
        }
        val response = network.addLife(addLifeReason = addLifeReason)
        return response.fold(
            onSuccess = {
                Result.success(responseToLifeInfo(it))
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    suspend fun addLifeMember(
        memberId: String
    ): Result<Unit> {
        return network.addLifeMember(memberId)
    }

    /**
     * Missing counts become 0. `nextLifeSecond` is multiplied by 1000, so a response of 90 gives
     * `nextLifeSeconds` = 90000, and a missing value gives 0.
     */
    private fun responseToLifeInfo(
        responseLifeInfo: ResponseLifeInfo
    ): LifeInfo {
        return LifeInfo(
            currentLife = responseLifeInfo.currentLife ?: 0,
            maxLife = responseLifeInfo.maxLife ?: 0,
            nextLifeSeconds = (responseLifeInfo.nextLifeSecond ?: 0L) * 1000L
        )
    }
}
