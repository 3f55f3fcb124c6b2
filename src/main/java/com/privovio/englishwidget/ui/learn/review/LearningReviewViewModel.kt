/*
 * Fetches the review exam data once, when the view model is created, and publishes the progress as
 * LiveData states. The init block sets Loading at once, then a coroutine in viewModelScope calls
 * the use case. Success sends DismissLoading and then the list, while failure sends only
 * DismissLoading.
 */
package com.privovio.englishwidget.ui.learn.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import com.privovio.englishwidget.usecase.LearningUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch

class LearningReviewViewModel(
    private val learningUseCase: LearningUseCase,
) : ViewModel() {
    private val TAG = "LearningReviewViewModel"
    /**
     * Loading and DismissLoading are singletons, so the activity can compare them with ==.
     */
    sealed class LearningReviewData {
        object Loading: LearningReviewData()
        object DismissLoading: LearningReviewData()
        data class RadarExamData(val item: List<ResponseReviewExamData>): LearningReviewData()
    }
    private val _learningReviewData = MutableLiveData<LearningReviewData>()
    /**
     * Observers get a read-only view, so only this class changes the state.
     */
    val learningReviewData: LiveData<LearningReviewData> = _learningReviewData

    init {
        // Setting value must happen on the main thread, and it happens before any observer
        // attaches, so the first observer starts with Loading.
        _learningReviewData.value = LearningReviewData.Loading
        viewModelScope.launch {
            learningUseCase.getReviewExamData().onSuccess { list ->
                KLog.i(TAG, list)
                // The list is set last, so an observer that starts later still gets it.
                _learningReviewData.value = LearningReviewData.DismissLoading
                _learningReviewData.value = LearningReviewData.RadarExamData(list)
            }.onFailure {
                KLog.e(TAG, it)
                // No list is sent on failure, so the screen stays empty with the spinner hidden.
                _learningReviewData.value = LearningReviewData.DismissLoading
            }
        }
    }

}
