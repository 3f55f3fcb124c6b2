package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import retrofit2.Call

/**
 * Whatever cause is passed in is ignored; every invocation cancels the wrapped call.
 */
internal class LoginByGuestCancellation(
    private val call: Call<GetTokenResponseBodyWithError>
): (Throwable?) -> Unit {

    /**
     * Cancellation of this function has to safely cancel the ongoing work or ensure that it has no effects
     */
    override fun invoke(p1: Throwable?) {
        // Aborts the request if it is running; an unstarted call never executes.
        call.cancel()
    }
}
