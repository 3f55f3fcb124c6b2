/*
 * Works out a daily word target and an optional study length for a personal TOEIC plan, offers a
 * longer duration when the pace would exceed the daily cap, and saves or shares the result.
 * initPersonalPlan derives the plan and any suggestion, the screen reads them through state flows,
 * and onProposalClick followed by onProposalConfirmed decides whether the suggestion replaces the
 * plan. Saving always reads the plan held in personalPlan, so a plan must have been emitted before
 * savePersonalPlan does anything.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.toastScore.translateToastId
import com.privovio.englishwidget.model.toastScore.translateToeicScore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PersonalPlanViewModel(
    private val context: Application,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val appUserLogger: AppUserLogger,
    private val levelUseCase: LevelUseCase,
    private val userUseCase: UserUseCase,
    private val collectionUseCase: CollectionUseCase
) : ViewModel() {

    companion object {
        private const val stable = 8 // 8單字開始學
        /**
         * The daily pace is never set below stable, and a pace above mostSuggest triggers a
         * longer-duration suggestion.
         */
        private const val mostSuggest = 32 // 手機方便負荷最多單字
    }

    private val _personalPlan by lazy { MutableStateFlow<PersonalPlan?>(null) }
    val personalPlan by lazy { _personalPlan.asStateFlow() }

    private val _suggestProposal by lazy { MutableStateFlow<SuggestMonth?>(null) }
    val suggestProposal by lazy { _suggestProposal.asStateFlow() }

    //用於判斷當前是否接受建議
    private val _isClickSuggest by lazy { MutableStateFlow(true) }
    val isClickSuggest by lazy { _isClickSuggest.asStateFlow() }

    private val _dailyLearnWord by lazy { MutableStateFlow(0) }
    val dailyLearnWord by lazy { _dailyLearnWord.asStateFlow() }

    /**
     * Read once when the view model is built and not refreshed afterwards.
     */
    val isNeedSetNotification: Boolean = userUseCase.isOpenOnBoarding()

    private val _isSetLevelByMySelf by lazy { MutableStateFlow(false) }
    val isSetLevelByMyself: StateFlow<Boolean> by lazy { _isSetLevelByMySelf.asStateFlow() }

    init {
        initIsSetLevelByMyself()
    }

    private fun initIsSetLevelByMyself() {
        viewModelScope.launch {
            val test = levelUseCase.getUserLevelTest()
            // True only when a level test exists and its word list is non-empty; a null list
            // counts as false.
            _isSetLevelByMySelf.emit(test != null && test.words?.isNotEmpty() == true)
        }
    }

    fun initPersonalPlan(
        targetCert: Certificate,
        currentCert: Certificate,
        month: Int,
        planFrom: PlanFrom
    ) {
        // No duration is kept when the target is not above the current certificate or month is -1,
        // and the pace then falls back to stable.
        val personalMonth = if (getRemainToeicState(
                targetCert,
                currentCert
            ) || month == -1
        ) null else month
        val between = getScoreWords(currentCert.underScore, targetCert.underScore)
        // Worked example: 2700 words over 3 months gives 2700 / 90 = 30 per day; over 1 month it
        // gives 90 per day, which is above mostSuggest.
        val everyDayWords = if (personalMonth != null) between / (personalMonth * 30) else stable
        val dailyLearnWord = everyDayWords.coerceAtLeast(stable)
        viewModelScope.launch {
            _dailyLearnWord.emit(dailyLearnWord)
            //多餘32者，建議其增加時間
            if (everyDayWords > mostSuggest) {
                // Months needed at the capped pace of mostSuggest words per day, compared against
                // each SuggestMonth's mostWord from largest to smallest to choose the shortest
                // fitting option.
                val calculateMonthWords: Int = between / mostSuggest
                var suggestForMonth = when {
                    calculateMonthWords > SuggestMonth.SixMonth.mostWord -> SuggestMonth.OneYear
                    calculateMonthWords > SuggestMonth.ThreeMonth.mostWord -> SuggestMonth.SixMonth
                    calculateMonthWords > SuggestMonth.TwoMonth.mostWord -> SuggestMonth.ThreeMonth
                    calculateMonthWords > SuggestMonth.OneMonth.mostWord -> SuggestMonth.TwoMonth
                    else -> SuggestMonth.OneMonth
                }
                //若日期相同，則再加一個月
                if (personalMonth != null && suggestForMonth.month == personalMonth) {
                    suggestForMonth =
                        when (suggestForMonth) {
                            SuggestMonth.OneMonth -> SuggestMonth.TwoMonth
                            SuggestMonth.TwoMonth -> SuggestMonth.ThreeMonth
                            SuggestMonth.ThreeMonth -> SuggestMonth.SixMonth
                            SuggestMonth.SixMonth -> SuggestMonth.OneYear
                            else -> SuggestMonth.OneYear
                        }
                }
                _suggestProposal.emit(suggestForMonth)
            } else if (planFrom is PlanFrom.Set) {
            } else {
                savePersonalPlan()
            }
            // Both flags start as false; shareFriend later sets isShow.
            val personalPlan = PersonalPlan(
                dailyLearnWord,
                personalMonth,
                currentCert,
                targetCert,
                false,
                false
            )
            _personalPlan.emit(personalPlan)
        }
    }

    /**
     * 用來判斷當前是否接受使用者的建議
     * @param isSuggest : true 點建議
     */
    fun onProposalClick(isSuggest: Boolean) {
        viewModelScope.launch {
            _isClickSuggest.emit(isSuggest)
        }
    }

    //確認學習計畫
    fun onProposalConfirmed(planFrom: PlanFrom) {
        viewModelScope.launch {
            // Accepting applies the capped pace and the suggested length, using 0 months when no
            // suggestion exists.
            val changePlan = if (isClickSuggest.value) {
                personalPlan.value?.copy(
                    dailyWord = mostSuggest,
                    time = suggestProposal.value?.month ?: 0
                )
            } else {
                personalPlan.value
            }
            changePlan?.let { plan ->
                _personalPlan.emit(plan)
                //若不是 PlanFrom.Set，才儲存
                if (planFrom is PlanFrom.Set) {
                } else {
                    savePersonalPlan()
                }
            }
            // Cleared after every confirmation, even when no plan existed to update.
            _suggestProposal.emit(null)
        }
    }

    private fun getRemainToeicState(
        targetCert: Certificate,
        currentCert: Certificate
    ): Boolean {
        // dropWhile removes only leading NoPlan entries, so the comparison uses the certificate
        // order after them.
        val allCert = Certificate.values().dropWhile { it == Certificate.NoPlan }.toTypedArray()
        // Equal positions also return true, so a target equal to the current certificate gets no
        // duration.
        return allCert.indexOf(targetCert) <= allCert.indexOf(currentCert)
    }

    /**
     * Sums wordsCount for every tier from the lower score's tier through the upper one, counting
     * both ends.
     */
    private fun getScoreWords(underToeicScore: Int, upToeicScore: Int): Int {
        val ids = translateToastId(underToeicScore)
        val idsForUpToeicScore = translateToastId(upToeicScore)
        if (ids != null && idsForUpToeicScore != null) {
            if (ids <= idsForUpToeicScore) {
                var allWords = 0
                allWords += translateToeicScore(ids)?.wordsCount ?: 0
                // Example: tiers 2 and 4 add tier 2 above, then tiers 3 and 4 here; a missing tier
                // adds 0.
                repeat(idsForUpToeicScore - ids) { perWordToast ->
                    allWords += translateToeicScore(perWordToast + ids + 1)?.wordsCount ?: 0
                }
                return allWords
            }
        }
        // Reached when either score has no tier or the lower score's tier is above the upper one.
        return 0
    }

    fun shareFriend() {
        viewModelScope.launch {
            toeicPlanUseCase.shareFriend()
            // Marks the plan as shown only after the share call returns; a null plan stays null.
            _personalPlan.update { personalPlan ->
                personalPlan?.copy(isShow = true)
            }
        }
    }

    fun savePersonalPlan() {
        viewModelScope.launch {
            // With no plan yet, nothing is sent, stored or logged.
            val personalPlan = personalPlan.value ?: return@launch
            //已登入且非訪客時才呼叫 setToeicPlan
            if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
                toeicPlanUseCase.setToeicPlan(
                    personalPlan.dailyWord,
                    personalPlan.time ?: 0,
                    personalPlan.targetCert
                )
            }
            toeicPlanUseCase.saveToeicPlan(
                personalPlan.dailyWord,
                personalPlan.time ?: 0,
                personalPlan.currentCert,
                personalPlan.targetCert
            )
            // The time label is "Nm" below 12 months, "1y" from 12 up, and "no_result" when no
            // duration exists; a confirmed plan with time 0 logs "0m".
            appUserLogger.logAndTriggerPurchaseEvent(
                event = TutorialEvent.GoalAllSet(
                    goal = personalPlan.targetCert.description,
                    time = personalPlan.time?.let { time ->
                        if (time < 12) {
                            "${time}m"
                        } else {
                            "1y"
                        }
                    } ?: "no_result"
                )
            )
        }
    }

    /**
     * Called with no argument, it stores false.
     */
    fun setTriggerTutorialScreenStatus(status: Boolean = false) {
        userUseCase.setTriggerTutorialScreenState(status)
    }

    fun isOpenOnBoarding() = userUseCase.isOpenOnBoarding()
}
