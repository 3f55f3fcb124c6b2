/*
 * Builds the password ViewModel from the cellphone and code it holds plus the member account
 * repository.
 */
package com.privovio.member.application.view.anonymousconvert.cellphone.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privovio.member.application.di.memberAccountRepository

class AnonymousConvertCellphonePasswordViewModelFactory(
    private val cellphone: String,
    private val code: String
) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass asks for, this ViewModel is returned, hence the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AnonymousConvertCellphonePasswordViewModel(cellphone, code, memberAccountRepository()) as T
}
