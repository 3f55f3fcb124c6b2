/*
 * Awards points for a reason, works out whether the user's rank rose and drives a rank-up popup or
 * a back signal. Each award call stores the grade from just before the award and the grade from
 * just after it in two fields. Later, checkShowRateUp and onBack read those two grades, so they
 * depend on an earlier addScore having finished. A lower currentRate means a higher rank. The UI
 * observes rateState, dailyMission and allCompleted as StateFlows, and back as a one-shot LiveData
 * event.
 */
package com.privovio.englishwidget.ui.rate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.model.dailyMission.DailyTaskMission
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.RankEvent
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.usecase.GradeUseCase
import com.privovio.englishwidget.usecase.PointUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RateViewModel(
    private val pointUseCase: PointUseCase,
    private val gradeUseCase: GradeUseCase,
    private val appUserLogger: AppUserLogger
) : ViewModel() {

    /**
     * Grade taken just before the latest point award; null if fetching the grade failed.
     */
    private var originalUserGrade: UserGrade? = null
    /**
     * Grade taken just after the award; it is refreshed only when the pre-award snapshot was
     * obtained.
     */
    private var addPointUserGrade: UserGrade? = null

    private val _back = SingleLiveEvent<Boolean>()
    val back: LiveData<Boolean> = _back

    /**
     * Starts with no grade, the popup hidden and zero points added.
     */
    private val _rateState = MutableStateFlow(
        RateState(
            null,
            false,
            0
        )
    )
    val rateState: StateFlow<RateState> = _rateState.asStateFlow()

    private val _allCompleted = MutableStateFlow(false)
    val allCompleted: StateFlow<Boolean> = _allCompleted.asStateFlow()

    private val _dailyMission = MutableStateFlow(DailyTask(emptyList(), false))
    val dailyMission: StateFlow<DailyTask> = _dailyMission.asStateFlow()

    fun addScore(pointReasonType: PointReasonType) {
        viewModelScope.launch {
            originalUserGrade = getCurrentUserGrade()
            val point = pointUseCase.addUserPoint(pointReasonType).getOrNull()
            // A failed award is shown as 0 points added.
            _rateState.update { it.copy(addPoint = point?.point ?: 0) }
            if (originalUserGrade != null) {
                addPointUserGrade = getCurrentUserGrade()
            }
        }
    }

    /**
     * 加分、標記任務完成並檢查是否升級
     */
    fun addScoreAndCheckRate(pointReasonType: PointReasonType, mission: DailyTaskMission) {
        viewModelScope.launch {
            originalUserGrade = getCurrentUserGrade()
            val point = pointUseCase.addUserPoint(pointReasonType).getOrNull()
            // Marks the mission done unless the award succeeded with 0 points; a failed award
            // (null) still marks it. The missions list is replaced by a list holding only this
            // mission.
            if (point == null || point.point != 0) {
                _dailyMission.update {
                    it.copy(
                        missions = listOf(
                            DailyTaskMission(
                                mission.id,
                                mission.category,
                                mission.targetCount,
                                mission.currentCount,
                                true
                            )
                        )
                    )
                }
            }
            // Points are published whether or not a rank-up follows.
            _rateState.update { it.copy(addPoint = point?.point ?: 0) }
            if (originalUserGrade != null) {
                addPointUserGrade = getCurrentUserGrade()
            }

            val oldUserGrade = originalUserGrade
            if (oldUserGrade == null) {
                onBack()
                return@launch
            }
            val addPoint = addPointUserGrade
            if (addPoint == null) {
                onBack()
                return@launch
            }
            // Example: an old rate of 12 and a new rate of 9 make isRateUp true and log an upGrade
            // of "3".
            val addPointRate = addPoint.currentRate
            val showRateUp = isRateUp(
                addPointRate,
                oldUserGrade.currentRate
            )
            if (!showRateUp) {
                onBack()
                return@launch
            }
            val upGrade = oldUserGrade.currentRate - addPointRate
            appUserLogger.logAndTriggerPurchaseEvent(
                RankEvent.RankUpgradePopup(
                    RankEvent.RankUpgradePopup.From.DailyMission,
                    upGrade.toString()
                )
            )
            // The old grade is emitted first with the popup on, and the new grade 300 ms later, so
            // the UI can move from one to the other.
            _rateState.update { it.copy(userGrade = oldUserGrade, showRateUp = true) }
            delay(300)
            _rateState.update { it.copy(userGrade = addPoint) }
        }
    }

    /**
     * 取得目前階級
     */
    suspend fun getCurrentUserGrade(): UserGrade? {
        val currentGrade = gradeUseCase.getUserGrade().getOrNull() ?: return null
        // Drops duplicate rate entries keyed on the user id plus the nickname, keeping the first
        // occurrence of each key.
        val newRateList = currentGrade.rateList.distinctBy { rate -> rate.user.id.toString() + rate.user.nickname }
        return currentGrade.copy(rateList = newRateList)
    }

    private fun isRateUp(
        addPointRate: Int?,
        oldRate: Int
    ): Boolean {
        // Rank rises only when the new rate is present and strictly smaller; equal rates count as
        // no change.
        return addPointRate != null && oldRate > addPointRate
    }

    private fun suspendBack() {
        // Runs inside viewModelScope, whose main dispatcher is where LiveData.value must be set.
        _back.value = true
    }

    fun onBack() {
        // Example: an original rate of 12 and a post-award rate of 9 give 3, so a confirm event is
        // logged. With no post-award grade the result is 0 and nothing is logged.
        val upCount =
            addPointUserGrade?.let { (originalUserGrade?.currentRate ?: 0) - it.currentRate } ?: 0
        if (upCount > 0) {
            appUserLogger.logAndTriggerPurchaseEvent(RankEvent.RankUpgradeConfirm(upCount.toString()))
        }
        viewModelScope.launch {
            suspendBack()
        }
    }

    /**
     * Same decision as at the end of addScoreAndCheckRate, but it reuses the stored snapshots
     * instead of awarding points. The popup source is supplied by the caller.
     */
    fun checkShowRateUp(from: RankEvent.RankUpgradePopup.From) {
        viewModelScope.launch {
            val grade = originalUserGrade
            if (grade == null) {
                onBack()
                return@launch
            }
            val addPoint = addPointUserGrade
            if (addPoint == null) {
                onBack()
                return@launch
            }
            val addPointRate = addPoint.currentRate
            val showRateUp = isRateUp(
                addPointRate,
                grade.currentRate
            )
            if (!showRateUp) {
                onBack()
                return@launch
            }
            val upGrade = grade.currentRate - addPointRate
            appUserLogger.logAndTriggerPurchaseEvent(
                RankEvent.RankUpgradePopup(
                    from,
                    upGrade.toString()
                )
            )
            _rateState.update { it.copy(userGrade = grade, showRateUp = true) }
            delay(300)
            _rateState.update { it.copy(userGrade = addPoint) }
        }
    }

    private suspend fun getDailyTaskStatus(): Boolean {
        // A failed request is treated as not all complete.
        return gradeUseCase.getDailyTaskStatus().getOrNull() ?: false
    }

    /**
     * 取得每日任務狀態
     */
    private suspend fun getDailyMissionStatus(): DailyTask {
        // A failed request yields an empty, not-completed task.
        return gradeUseCase.getDailyMissionStatus().getOrNull()
            ?: DailyTask(emptyList(), false)
    }

    /**
     * 取得每日任務是否全部完成
     */
    fun checkDailyTaskAllCompleteOrNot() {
        viewModelScope.launch {
            _allCompleted.value = getDailyTaskStatus()
        }
    }

    /**
     * 查看每日任務
     */
    fun checkDailyMission(onComplete: () -> Unit) {
        viewModelScope.launch {
            _dailyMission.value = getDailyMissionStatus()
            // onComplete runs 500 ms after the new mission state is published.
            delay(500)
            onComplete()
        }
    }
}
