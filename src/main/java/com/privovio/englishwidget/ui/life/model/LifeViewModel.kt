/*
 * Keeps the user's life count in a state flow that is loaded from LifeUseCase at creation and on
 * each refresh. While lives are below the maximum, a CountDownTimer writes the remaining time into
 * the flow and reloads when it ends. addLife and minusLife replace the state with what the use
 * case returns.
 */
package com.privovio.englishwidget.ui.life.model

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.usecase.LifeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LifeViewModel(
    private val lifeUseCase: LifeUseCase
) : ViewModel() {

    /**
     * Stays all zeros until the first load succeeds; a failed load leaves the value unchanged.
     */
    private val _lifeInfo = MutableStateFlow(LifeInfo(0, 0, 0))
    val lifeInfo: StateFlow<LifeInfo> = _lifeInfo.asStateFlow()

    private var countDownTimer: CountDownTimer? = null
    private val countDownInterval: Long = 30000

    init {
        viewModelScope.launch {
            loadLifeInfo()
        }
    }

    private suspend fun loadLifeInfo() {
        val result = lifeUseCase.getCurrentLifeInfo()
        if (result.isSuccess) {
            val lifeInfo = result.getOrThrow()
            _lifeInfo.value = lifeInfo

            // A new countdown starts only when a life is missing; at full lives no new timer is
            // started.
            if (lifeInfo.currentLife < lifeInfo.maxLife) {
                startCountDownTimer(lifeInfo.nextLifeSeconds)
            }
        }
    }

    fun refreshLifeInfo() {
        viewModelScope.launch {
            loadLifeInfo()
        }
    }

    fun addLife(addLifeReason: AddLifeReason = AddLifeReason.ReviewWords) {
        viewModelScope.launch {
            // A failed add is dropped, so the state keeps its previous value.
            val newLifeInfo = lifeUseCase.addLife(addLifeReason).getOrNull()
            newLifeInfo?.let {
                _lifeInfo.value = it
            }
        }
    }

    fun minusLife() {
        viewModelScope.launch {
            val nextLifeTime = lifeUseCase.removeLife().getOrNull()
            // Fall back to a local decrement when the use case fails
            _lifeInfo.update { current ->
                nextLifeTime ?: current.run {
                    this.copy(
                        currentLife = this.currentLife - 1
                    )
                }
            }
        }
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    private fun startCountDownTimer(allTime: Long) {
        // Cancelling first keeps repeated loads from leaving two timers writing to the flow.
        countDownTimer?.cancel()
        countDownTimer = null
        // onTick fires about every 30 seconds, and onFinish reloads, which starts another timer if
        // lives are still below the maximum.
        countDownTimer = object : CountDownTimer(allTime, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                refreshTime(millisUntilFinished)
            }

            override fun onFinish() {
                refreshLifeInfo()
            }
        }.start()
    }

    internal fun refreshTime(nextLifeSeconds: Long) {
        viewModelScope.launch {
            _lifeInfo.update {
                it.copy(
                    nextLifeSeconds = nextLifeSeconds
                )
            }
        }
    }
}
