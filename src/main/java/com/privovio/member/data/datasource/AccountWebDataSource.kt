/*
 * Declares the account web calls for cellphone binding, SMS sending and checking, and guest
 * conversion.
 */
package com.privovio.member.data.datasource

interface AccountWebDataSource {
    suspend fun bindCellphone(code: String, cellphone: String)

    suspend fun sendSms(cellphone: String)

    suspend fun checkSms(code: String, cellphone: String)

    suspend fun convertAnonymousToCellphone(code: String, cellphone: String, password: String)
}
