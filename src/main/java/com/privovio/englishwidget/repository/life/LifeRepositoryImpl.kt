/*
 * Keeps the user's life state in one shared flow that is refreshed from network replies. sync,
 * removeLife and addLife each run their network call on the IO dispatcher and, on success, map the
 * reply and publish it. On failure they return the error, and the flow keeps its last value.
 * addLifeMember only forwards its network result and publishes nothing.
 */
package com.privovio.englishwidget.repository.life

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseLifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

internal class LifeRepositoryImpl(private val network: Network) : LifeRepository {

    /**
     * All four methods use withContext with this dispatcher, so network calls leave the caller's
     * thread.
     */
    private val dispatcher = Dispatchers.IO

    // Replays the latest life info to new collectors
    private val _lifeInfo = MutableSharedFlow<LifeInfo>(replay = 1)
    /**
     * There is no initial value, so collectors receive nothing until the first successful sync,
     * removeLife or addLife.
     */
    override val lifeInfo: SharedFlow<LifeInfo> = _lifeInfo.asSharedFlow()

    override suspend fun sync(): Result<Unit> {
        return withContext(dispatcher) {
            val response = network.getCurrentLifeInfo()
            // A success maps the reply through toLifeInfo, where missing fields become zero; for
            // example, nextLifeSecond 90 yields nextLifeSeconds 90000, and a null yields 0.
            response.fold(
                onSuccess = {
                    _lifeInfo.emit(toLifeInfo(it))
                    Result.success(Unit)
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    override suspend fun removeLife(): Result<Unit> {
        return withContext(dispatcher) {
            // The reply is mapped and published as in sync, so collectors update without a
            // separate sync call.
            val response = network.removeLife()
            response.fold(
                onSuccess = {
                    _lifeInfo.emit(toLifeInfo(it))
                    Result.success(Unit)
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    override suspend fun addLife(addLifeReason: AddLifeReason): Result<Unit> {
        return withContext(dispatcher) {
            val response = network.addLife(addLifeReason)
            response.fold(
                onSuccess = {
                    _lifeInfo.emit(toLifeInfo(it))
                    Result.success(Unit)
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    override suspend fun addLifeMember(memberId: String): Result<Unit> {
        return withContext(dispatcher) {
            // Returns the network Result unchanged; lifeInfo is not updated here, so only a later
            // sync, removeLife or addLife refreshes it.
            network.addLifeMember(memberId = memberId)
        }
    }

    // Seconds until the next life are converted to milliseconds
    private fun toLifeInfo(response: ResponseLifeInfo) = LifeInfo(
        currentLife = response.currentLife ?: 0,
        maxLife = response.maxLife ?: 0,
        nextLifeSeconds = (response.nextLifeSecond ?: 0L) * 1000L
    )
}
