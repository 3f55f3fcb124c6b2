/*
 * Supplies the guest conversion verify ViewModel with the held cellphone and the member account
 * repository.
 */
package com.privovio.member.application.view.anonymousconvert.cellphone.verify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privovio.member.application.di.memberAccountRepository

class AnonymousConvertCellphoneVerifyViewModelFactory(
    private val cellphone: String
) : ViewModelProvider.Factory {
    /**
     * Returns that ViewModel for any modelClass requested, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AnonymousConvertCellphoneVerifyViewModel(cellphone, memberAccountRepository()) as T
}
