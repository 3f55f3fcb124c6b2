/*
 * Only an HTTP 500 from Retrofit opens the network error dialog; other status codes and non-HTTP
 * throwables are ignored.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

import retrofit2.HttpException

class ClozeResultNetworkErrorHandler(
    private val activity: ClozeResultActivity
): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is HttpException) {
            when(error.code()){
                500 -> {
                    activity.viewModel.showNetworkErrorDialog()
                }
            }
        }
    }
}
