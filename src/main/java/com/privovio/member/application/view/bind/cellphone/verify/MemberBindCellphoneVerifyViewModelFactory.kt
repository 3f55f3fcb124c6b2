/*
 * Supplies the bind verify ViewModel with the held cellphone and the member account repository.
 */
package com.privovio.member.application.view.bind.cellphone.verify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privovio.member.application.di.memberAccountRepository

class MemberBindCellphoneVerifyViewModelFactory(
    private val cellphone: String
) : ViewModelProvider.Factory {
    /**
     * The same ViewModel is returned for any modelClass, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MemberBindCellphoneVerifyViewModel(cellphone, memberAccountRepository()) as T
}
