/*
 * Opens the network error dialog only for Retrofit HTTP errors with status 500; every other
 * throwable is ignored.
 */
package com.privovio.englishwidget.ui.listening

import retrofit2.HttpException

internal class ServerErrorDialogHandler(
    private val activity: ListeningResultActivity,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (throwable is HttpException) {
            val code = throwable.code()
            if (code == 500) {
                activity.viewModel.showNetworkErrorDialog()
            }
        }
    }
}
