/*
 * Acts as a callback that queues a download of the background music URL under the given file name.
 * It then stores that name as the saved theme song file name.
 */
package com.privovio.englishwidget

import com.privovio.englishwidget.model.remote.AppBackgroundInfo

class ThemeSongDownloadAction1(
    private val activity: MainActivity,
    private val info: AppBackgroundInfo,
    private val fileName: String
) : () -> Unit {
    override fun invoke() {
        activity.enqueueDownloadRequest(
            url = info.backgroundMusic,
            fileName = fileName
        )
        activity.userUseCase.savedThemeSongFileName = fileName
    }
}
