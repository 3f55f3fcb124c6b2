/*
 * Wraps prize and capsule network calls and draws a weighted random star count locally. Capsule
 * results are mapped into AvatarFrame objects.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame

import kotlin.Result
import kotlin.random.Random

class PrizeUseCase(private val network: Network) {
    suspend fun getMyPrize() = network.getMyPrize()
    suspend fun addPrize(requestCreatePrize: RequestCreatePrize) =
        network.addPrize(requestCreatePrize)


    fun getLottoStar(): Int {
        // Weighted random star reward
        Random.nextInt(0, 1000).let {
            // Branches are checked in order, so each shared bound goes to the earlier range: 1
            // star for 351 of the 1000 values, 5 for 450, 10 for 155, 50 for 30 and 100 for 14.
            return when (it) {
                in 0..350 -> 1
                in 350..800 -> 5
                in 800..955 -> 10
                in 955..985 -> 50
                else -> 100
            }
        }
    }

    suspend fun digestionPrize(id: String) = network.digestionPrize(id)

    suspend fun digestionCapsule(id: String): Result<AvatarFrame> {
        return network.digestionCapsule(id).map {
            // The capsule's single imageUrl fills both unLockUrl and lockUrl.
            AvatarFrame(
                id = it.id,
                description = it.description,
                unLockUrl = it.imageUrl,
                isAccepted = it.isAccepted,
                isUsing = it.isUsing,
                displayName = it.displayName,
                lockUrl = it.imageUrl
            )
        }
    }
}
