package com.privovio.member.domain.repository

/**
 * The member's cellphone account: SMS codes, binding and guest conversion. The server issues
 * and checks every code; a refused call throws.
 */
interface AccountRepository {
    suspend fun sendSms(cellphone: String)

    suspend fun checkSms(code: String, cellphone: String)

    suspend fun bindCellphone(code: String, cellphone: String)

    suspend fun convertAnonymousToCellphone(code: String, cellphone: String, password: String)
}
