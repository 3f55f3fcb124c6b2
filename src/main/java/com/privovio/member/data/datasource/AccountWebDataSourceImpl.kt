/*
 * Exposes the profile web service's phone binding, SMS and guest-conversion calls as suspend
 * functions that run on the injected dispatcher, which defaults to IO. Each call unwraps the
 * service result with getOrThrow, so a failed request reaches the caller as a thrown exception.
 */
package com.privovio.member.data.datasource

import com.privovio.backend2.profile.service.ProfileWeb
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountWebDataSourceImpl(
    private val profileWeb: ProfileWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AccountWebDataSource {
    override suspend fun bindCellphone(code: String, cellphone: String) {
        withContext(dispatcher) {
            profileWeb.linkPhone(code, cellphone).getOrThrow()
        }
    }

    override suspend fun sendSms(cellphone: String) {
        withContext(dispatcher) {
            profileWeb.sendVerificationSms(cellphone).getOrThrow()
        }
    }

    override suspend fun checkSms(code: String, cellphone: String) {
        withContext(dispatcher) {
            // The service takes the cellphone first and the code second, which is the reverse of
            // this method's parameters.
            profileWeb.checkCodeSms(cellphone, code).getOrThrow()
        }
    }

    override suspend fun convertAnonymousToCellphone(
        code: String,
        cellphone: String,
        password: String
    ): Unit {
        withContext(dispatcher) {
            // Arguments go in cellphone, code, password order, not the parameter order.
            profileWeb.convertGuestBySms(cellphone, code, password).getOrThrow()
        }
    }
}
