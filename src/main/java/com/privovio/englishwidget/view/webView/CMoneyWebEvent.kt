/*
 * States the token load passes through: loading, failed, or loaded with the token.
 */
package com.privovio.englishwidget.view.webView

sealed class CMoneyWebEvent {
    object LoadTokenFailure: CMoneyWebEvent()
    object Loading: CMoneyWebEvent()
    data class LoadTokenSuccess(val accessToken: String): CMoneyWebEvent()
}
