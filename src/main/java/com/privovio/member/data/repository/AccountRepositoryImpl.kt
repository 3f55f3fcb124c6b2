/*
 * Implements the account repository by passing each call, with its arguments unchanged, to
 * AccountWebDataSource. SMS sending, code checking, cellphone binding and guest conversion
 * therefore succeed, return and throw exactly as the web data source does, with no caching, checks
 * or retries here.
 */
package com.privovio.member.data.repository

import com.privovio.member.data.datasource.AccountWebDataSource
import com.privovio.member.domain.repository.AccountRepository

class AccountRepositoryImpl(
    private val accountWebDataSource: AccountWebDataSource
) : AccountRepository {
    override suspend fun sendSms(cellphone: String) {
        accountWebDataSource.sendSms(cellphone)
    }

    override suspend fun checkSms(code: String, cellphone: String) {
        accountWebDataSource.checkSms(code, cellphone)
    }

    override suspend fun bindCellphone(code: String, cellphone: String) {
        accountWebDataSource.bindCellphone(code, cellphone)
    }

    override suspend fun convertAnonymousToCellphone(code: String, cellphone: String, password: String) {
        accountWebDataSource.convertAnonymousToCellphone(code, cellphone, password)
    }
}
