/*
 * Bridges a Retrofit callback to a suspended coroutine, resuming it with the response or
 * rethrowing the failure at its suspension point.
 */
package com.privovio.backend2.identityprovider.service.api.gettoken

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetIdentityTokenSyncCallback(
    continuation: Continuation<Response<GetTokenResponseBodyWithError>>
) : Callback<GetTokenResponseBodyWithError> {

    private val continuation = continuation

    override fun onResponse(
        call: Call<GetTokenResponseBodyWithError>,
        response: Response<GetTokenResponseBodyWithError>
    ) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call<GetTokenResponseBodyWithError>, t: Throwable) {
        // HTTP error statuses arrive in onResponse; only failures that leave no response reach
        // here.
        continuation.resumeWithException(t)
    }
}
