package com.privovio.loginlibrary.view.visitbind.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shares the SMS one-time code with the verify pages
 */
class SmsViewModel : ViewModel() {
    private val _oneTimeCode = MutableLiveData<String>()
    val oneTimeCode: LiveData<String>
        get() = _oneTimeCode

    fun setOneTimeCode(code: String) {
        _oneTimeCode.value = code
    }
}
