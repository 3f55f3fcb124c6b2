package com.privovio.member.application.view.verify

/**
 * What the verify screens show: the code's remaining validity and whether a new code may be
 * requested yet.
 */
data class CellphoneVerifyViewState(
    val countDownState: CountDownState,
    val resendState: ResendState
) {
    /**
     * @param lastTime milliseconds the sent code stays valid; 0 once it has expired.
     */
    data class CountDownState(val lastTime: Long)

    /**
     * @param canSend whether a new code may be requested now.
     * @param canSendWaitingTime milliseconds until a new code may be requested.
     */
    data class ResendState(val canSend: Boolean, val canSendWaitingTime: Long)
}
