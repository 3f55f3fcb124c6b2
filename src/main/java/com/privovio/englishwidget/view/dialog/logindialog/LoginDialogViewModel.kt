/*
 * Holds a clickable flag for the login dialog's button. After login, it pushes the locally kept
 * plan and progress to the server and then clears the local cache and progress file.
 */
package com.privovio.englishwidget.view.dialog.logindialog

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import java.io.File
import kotlinx.coroutines.launch

class LoginDialogViewModel(
    private val profileUseCase: ProfileUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val sharedUserProgress: SharedUserProgress
) : ViewModel() {

    /**
     * Starts true, so the button is usable before any call to setButtonClickable.
     */
    private val _clickable = MutableLiveData<Boolean>(true)
    val clickable: LiveData<Boolean>
        get() = _clickable

    fun setButtonClickable(isClickable: Boolean) {
        _clickable.value = isClickable
    }

    fun uploadToastProgress(context: Context) {
        viewModelScope.launch {
            toeicPlanUseCase.uploadToeicPlan()

            // Progress is read before resetCacheData so that the cached values are uploaded, not
            // the cleared ones. If any earlier call throws, the coroutine stops and the cache and
            // file are kept.
            val userProgress = sharedUserProgress.getUserProgress()
            profileUseCase.uploadUserToastProgress(userProgress)
            sharedUserProgress.resetCacheData()

            val file = File(context.filesDir, "user_progress.json")
            // delete returns false both when deletion fails and when no file exists, so both cases
            // print the same message.
            val deleted = file.delete()
            if (deleted) {
                println("File deleted successfully.")
            } else {
                println("Error occurred while deleting the file or file does not exist.")
            }
        }
    }
}
