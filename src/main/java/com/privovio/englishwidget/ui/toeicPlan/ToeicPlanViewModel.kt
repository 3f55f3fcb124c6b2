/*
 * Holds the state of the TOEIC study-plan setup screen: the user's current and target certificate,
 * the chosen study length in months, and whether to show the "learn hard" reminder. On creation it
 * loads the current certificate (from the saved plan when logged out, from the placement test when
 * logged in) and reads two remote-config switches. Screens observe the exposed StateFlows. They
 * should wait for startInitScreen to turn true before calling initScreen, which depends on the
 * loaded certificate. Each selection updates ToeicPlanState and then recomputes the reminder flag.
 */
package com.privovio.englishwidget.ui.toeicPlan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.toastScore.getCertificate
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicTime
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ToeicPlanViewModel(
    private val levelUseCase: LevelUseCase,
    private val progressDataStore: UserProgressDataStore,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val userUseCase: UserUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase
) : ViewModel() {

    private val _topicState = MutableStateFlow(ToeicPlanState())
    /**
     * Null until initScreen or setShowPreviousLevel has decided, so observers can tell "not
     * decided yet" apart from false.
     */
    private val _isShowPreviousLevel = MutableStateFlow<Boolean?>(null)
    private val _startInitScreen = MutableStateFlow<Boolean>(false)
    /**
     * Null until the first setUserCurrentLevel call, then true while the level is being recorded.
     */
    private val _loading = MutableStateFlow<Boolean?>(null)

    val toeicState get() = _topicState.asStateFlow()

    fun isShowPreviousLevel() = _isShowPreviousLevel.asStateFlow()

    val startInitScreen get() = _startInitScreen.asStateFlow()

    val loading get() = _loading.asStateFlow()

    /**
     * Defaults to true until the remote-config value arrives.
     */
    private val _isSkipLearningPlanSetupStatus = MutableStateFlow(true)
    private val isSkipLearningPlanSetupStatus = _isSkipLearningPlanSetupStatus.asStateFlow()
    fun isSkipLearningPlanSetupStatus(): StateFlow<Boolean> = isSkipLearningPlanSetupStatus
    private fun fetchIsSkipLearningPlanSetupStatus() = viewModelScope.launch {
        _isSkipLearningPlanSetupStatus.emit(remoteConfigUseCase.getIsSkipLearningPlanSetupStatus())
    }

    private val _isSkipBuildingStudyPlanStatus = MutableStateFlow(true)
    /**
     * Without this JVM name, the property getter and the isSkipBuildingStudyPlanStatus() function
     * would have the same JVM signature and clash.
     */
    @get:JvmName("isSkipBuildingStudyPlanStatusFlow")
    val isSkipBuildingStudyPlanStatus = _isSkipBuildingStudyPlanStatus.asStateFlow()
    fun isSkipBuildingStudyPlanStatus(): StateFlow<Boolean> = isSkipBuildingStudyPlanStatus
    private fun fetchIsSkipBuildingStudyPlanStatus() = viewModelScope.launch {
        _isSkipBuildingStudyPlanStatus.emit(remoteConfigUseCase.getIsSkipBuildingStudyPlanStatus())
    }

    /**
     * The three coroutines run concurrently, so their results can arrive in any order.
     */
    init {
        initCurrentCert()
        fetchIsSkipLearningPlanSetupStatus()
        fetchIsSkipBuildingStudyPlanStatus()
    }

    private fun initCurrentCert() = viewModelScope.launch {
        // If no plan or level test is found, currentCertificate keeps its previous value.
        if (XLoginHelper.isLogin().not()) {
            val currentToeic = toeicPlanUseCase.getToeicPlan()
            currentToeic?.let { plan ->
                _topicState.update {
                    it.copy(currentCertificate = plan.certificate)
                }
            }
        } else {
            levelUseCase.getUserLevelTest()?.let { task ->
                val userCert = getCertificate(task.placementStartLevel)
                _topicState.update {
                    it.copy(currentCertificate = userCert)
                }
            }
        }
        // Emitted whether or not a certificate was found, so the screen always gets past its
        // initial wait.
        _startInitScreen.emit(true)
    }

    fun initScreen(planFrom: PlanFrom) {
        // Asks about the previous level only when a current certificate is known and the user did
        // not come from PlanFrom.Set.
        if(planFrom !is PlanFrom.Set && toeicState.value.currentCertificate != null) {
            setShowPreviousLevel(true)
            return
        }

        setShowPreviousLevel(false)
    }

    fun setShowPreviousLevel(isShow: Boolean) {
        viewModelScope.launch {
            _isShowPreviousLevel.emit(isShow)
        }
    }

    //選擇目標
    fun selectedPlan(certificate: Certificate) {
        viewModelScope.launch {
            _topicState.update {
                it.copy(targetCertificate = certificate)
            }
            // Runs in the same coroutine after the update, so it sees the new target.
            checkShowRemindLearnHard()
        }
    }

    //選擇目前證書
    fun selectedCurrentCert(certificate: Certificate?) {
        viewModelScope.launch {
            _topicState.update {
                it.copy(currentCertificate = certificate)
            }
        }
    }

    //更新使用者等級
    suspend fun setUserCurrentLevel(certificate: Certificate) {
        // Only the first backend level is sent, and 0 is used when the list is empty.
        val cert = certificate.backendLevel.firstOrNull() ?: 0
        _loading.emit(true)
        // If this call throws, loading stays true.
        levelUseCase.recordUserLevelTest(emptyList(), cert)
        _loading.emit(false)
    }

    private fun checkShowRemindLearnHard() {
        _topicState.update {
            // dropWhile removes only leading NoPlan entries.
            val list = Certificate.values().dropWhile { it == Certificate.NoPlan }
            // indexOfFirst gives -1 when the certificate is null or not in the list.
            val currentIndex = list.indexOfFirst { cert ->
                cert == it.currentCertificate
            }
            val targetIndex = list.indexOfFirst { cert ->
                cert == it.targetCertificate
            }

            // The reminder appears only for a 2-month plan whose target is more than two steps
            // above the current level. For example, current at index 0 and target at index 3 gives
            // 0 + 2 < 3, so it is shown. With a null current (-1), any target at index 2 or above
            // triggers it.
            it.copy(showRemindLearnHard = it.learnMonth == 2 && currentIndex + 2 < targetIndex)
        }
    }

    fun selectedToeicTime(toeicTime: ToeicTime) {
        viewModelScope.launch {
            _topicState.update {
                it.copy(learnMonth = toeicTime.month)
            }
            checkShowRemindLearnHard()
        }
    }

    val remainToeicState: Boolean get() {
        val state = _topicState.value
        val list = Certificate.values().dropWhile { it == Certificate.NoPlan }
        val target = list.firstOrNull { cert ->
            cert == state.targetCertificate
        }
        val current = list.firstOrNull { cert ->
            cert == state.currentCertificate
        }
        val targetIndex = list.indexOfFirst { cert -> cert == target }
        val currentIndex = list.indexOfFirst { cert -> cert == current }

        // True when the target has upScore -1 or is not above the current certificate. A null
        // target gives index -1, which is never greater than currentIndex, so the result is also
        // true. For example, current at 2 and target at 1 gives true.
        return target?.upScore == -1 || targetIndex <= currentIndex
    }

    fun setTriggerTutorialScreenStatus(status: Boolean = false) {
        userUseCase.setTriggerTutorialScreenState(status)
    }

    fun isOpenOnBoarding() = userUseCase.isOpenOnBoarding()
}
