/*
 * Loads the learning dashboard data and pushes it to the UI. When the ViewModel is created, one
 * coroutine runs several loads in turn, and each result goes to the single learningData LiveData
 * as a LearningData case, between Loading and DismissLoading. The TOEIC target, the
 * accumulated-word flag and the test/goal state are kept in separate StateFlows. Public methods
 * refresh parts of this state or upload the cached progress.
 */
package com.privovio.englishwidget.ui.learn

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.privovio.englishwidget.ui.learn.model.LearningInfoModel
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import com.socks.library.KLog
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LearningPlanViewModel(
    private val learningUseCase: LearningUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val profileUseCase: ProfileUseCase,
    private val sharedUserProgress: SharedUserProgress,
) : ViewModel() {

    private val TAG = "LearningPlanViewModel"
    private val _targetCert = MutableStateFlow<LearningToeicPlan?>(null)
    val targetCert: StateFlow<LearningToeicPlan?> = _targetCert.asStateFlow()

    private val _learningData = MutableLiveData<LearningData>()
    val learningData: LiveData<LearningData>
        get() = _learningData

    /**
     * Holds the full category list, sorted by ratio with the highest first. It stays empty until
     * getMostMistakeWord succeeds, and a failed call leaves the previous value in place.
     */
    var mistakeCategoryList = listOf<ResponseMistakeCategory>()

    private val _showAccumulateWordInfo = MutableStateFlow(false)
    val showAccumulateWordInfo = _showAccumulateWordInfo.asStateFlow()

    // 目標與入門檢測狀況
    private val _checkUserHasTestOrGoal =
        MutableStateFlow(TestAndGoalState.NoGoalNoGrade)
    val checkUserHasTestOrGoal = _checkUserHasTestOrGoal.asStateFlow()

    init {
        // The three suspend loads finish in order before DismissLoading is posted.
        // checkUserHasTestOrGoal starts its own coroutine, so its state can arrive after loading
        // has been dismissed.
        viewModelScope.launch {
            _learningData.value = LearningData.Loading
            getLearningInfo()
            getReviewResult()
            getMostMistakeWord()
            checkUserHasTestOrGoal()
            _learningData.value = LearningData.DismissLoading
        }
    }

    fun refreshDailyWordCount() {
        viewModelScope.launch {
            // A weekly stat of continueAchieveDay 4 with dailyLearnItems 20 is posted as
            // LearnPlan(4, 20). After that, the test/goal state is refreshed again.
            val statistics = learningUseCase.getThisWeekLearningStat()
            _learningData.value = LearningData.LearningDailyWordCount(
                LearnPlan(statistics.continueAchieveDay, statistics.dailyLearnItems)
            )
            checkUserHasTestOrGoal()
        }
    }

    fun refreshToeicPlan(){
        viewModelScope.launch {
            // Emits whatever getToeicPlan returns, including null, which replaces any earlier
            // target.
            _targetCert.emit(toeicPlanUseCase.getToeicPlan())
        }
    }

    private suspend fun getLearningInfo() {
        val dayCount = learningUseCase.getContinuousLearnDay()
        // If there is no battle history record, the win count is 0.
        val winRounds = learningUseCase.getBattleHistoryRecord()?.totalWin ?: 0
        // Adds the first value of the collection pair to the map word total, so 40 collected plus
        // 15 map words gives 55.
        val collectCount =
            collectionUseCase.getUserCollection().first + collectionUseCase.getUserMapCollectionTotalWords()
        _learningData.value = LearningData.LearningInfo(
            LearningInfoModel(
                learningDay = dayCount,
                battleVictory = winRounds,
                accumulateWord = collectCount
            )
        )
    }

    private suspend fun getReviewResult() {
        val responseRaderResult = learningUseCase.getReviewScore()
        responseRaderResult.onSuccess {
            // Sorting by endDate with the latest first puts the newest radar result at index 0. An
            // empty list posts nothing.
            val radar = it.sortedByDescending { respond -> respond.endDate }
            radar.firstOrNull()?.let { latest ->
                _learningData.value = LearningData.RadarInfo(latest)
            }
        }
        responseRaderResult.onFailure {
            KLog.e(TAG, it)
        }
    }

    private suspend fun getMostMistakeWord() {
        val responseMistakeWordResult = learningUseCase.getMistakeCategory()
        responseMistakeWordResult.onSuccess { value: List<ResponseMistakeCategory> ->
            val sorted = value.sortedByDescending { it.ratio }
            mistakeCategoryList = sorted
            KLog.i(TAG, mistakeCategoryList.size)
            // Posted when there is at least one category, showing up to three, while
            // mistakeCategoryList still keeps the full sorted list.
            if (mistakeCategoryList.isNotEmpty()) {
                // With five categories sorted by ratio, only the top three are posted.
                _learningData.value =
                    LearningData.MostMistakeWord(
                        mistakeCategoryList.take(3)
                    )
            }
        }
        responseMistakeWordResult.onFailure {
            KLog.e(TAG, it)
        }
    }

    fun setAccumulatedWord(isShow: Boolean) {
        viewModelScope.launch {
            // Only the latest value is kept, so repeated calls with the same flag make no further
            // change for collectors.
            _showAccumulateWordInfo.value = isShow
        }
    }

    private fun checkUserHasTestOrGoal() {
        viewModelScope.launch {
            // The state is read in its own coroutine, so callers get control back before the value
            // is set.
            _checkUserHasTestOrGoal.value = collectionUseCase.getUserTestAndGoalState()
        }
    }

    /**
     * The plan is uploaded first, then the cached progress. The cache is reset only after both
     * uploads return, and then the local progress file is deleted.
     */
    fun uploadToastProgress(context: Context) {
        viewModelScope.launch {
            toeicPlanUseCase.uploadToeicPlan()
            profileUseCase.uploadUserToastProgress(sharedUserProgress.getUserProgress())
            sharedUserProgress.resetCacheData()
            val filePath = File(context.filesDir, "user_progress.json")
            // delete returns false when the file is missing, so both a missing file and a failed
            // delete take the second branch.
            if (filePath.delete()) {
                println("File deleted successfully.")
            } else {
                println("Error occurred while deleting the file or file does not exist.")
            }
        }
    }

    /**
     * The cases that learningData can carry. Data cases hold one section's result, while Loading
     * and DismissLoading mark the start and end of the first load.
     */
    sealed class LearningData {
        data class LearningInfo(val item: LearningInfoModel) : LearningData()
        data class RadarInfo(val item: ResponseRadar) : LearningData()
        data class MostMistakeWord(val item: List<ResponseMistakeCategory>) : LearningData()
        data class LearningDailyWordCount(val item: LearnPlan) : LearningData()
        object Loading : LearningData()
        object DismissLoading : LearningData()
    }
}
