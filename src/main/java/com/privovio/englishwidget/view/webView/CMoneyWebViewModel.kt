/*
 * Exposes the outcome of fetching an access token as a LiveData stream of CMoneyWebEvent.
 * getAccessToken either reports failure immediately, ignores the call while a fetch is in
 * progress, or launches a coroutine. That coroutine publishes Loading, then success or failure
 * from GetAuthTokenUseCase.
 */
package com.privovio.englishwidget.view.webView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.usecase.GetAuthTokenUseCase
import kotlinx.coroutines.launch

class CMoneyWebViewModel(private val getAuthTokenUseCase: GetAuthTokenUseCase) : ViewModel() {

    private val _accessToken = MutableLiveData<CMoneyWebEvent>()
    val accessToken: LiveData<CMoneyWebEvent>
        get() = _accessToken

    /**
     * The parameter defaults to false, so a bare call only publishes LoadTokenFailure.
     */
    fun getAccessToken(needAskAccessToken: Boolean = false) {
        // 1. 不需要進行 accessToken 取得
        if(!needAskAccessToken){
            _accessToken.value = CMoneyWebEvent.LoadTokenFailure
            return
        }
        // 2. 已經處於 Loading 狀態中
        if(_accessToken.value == CMoneyWebEvent.Loading) return

        // 3. 從遠端取得 accessToken
        viewModelScope.launch {
            _accessToken.value = CMoneyWebEvent.Loading
            // A failed fetch publishes the same LoadTokenFailure as a call that asked for no
            // token, so observers cannot tell the two apart.
            getAuthTokenUseCase.getAccessToken().apply {
                onSuccess {
                    _accessToken.value = CMoneyWebEvent.LoadTokenSuccess(it)
                }
                onFailure {
                    _accessToken.value = CMoneyWebEvent.LoadTokenFailure
                }
            }
        }
    }
}
