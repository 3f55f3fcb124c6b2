/*
 * Holds the screen state for a listening test: quiz papers, the user's answers, audio playback,
 * result and detail visibility, and dialogs, all exposed as read-only StateFlows, plus LiveData
 * for VIP status and loading. On creation it starts loading the listening remote config and the
 * VIP flag. fetchListeningQuiz stores the papers and seeds the answer list from them.
 * selectedAnswer then edits entries in that list and, after a short pause, reveals the next
 * button, and uploadListeningTestResult publishes the result returned by the use case. Almost
 * every setter launches a coroutine in viewModelScope to emit, so a new value lands after the call
 * returns rather than during it.
 */
package com.privovio.englishwidget.ui.listening

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.model.test.TodayStatistics
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.userLevel.ListeningState
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.ListeningUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ListeningViewModel(
    private val englishUseCase: EnglishUseCase,
    internal val listeningUseCase: ListeningUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    private val appUserLogger: AppUserLogger,
    private val tutorialDataStore: TutorialDataStore,
    private val userUseCase: UserUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : ViewModel() {
    private val TAG = "ListeningViewModel"

    /**
     * Playback starts as STOP and changes only through setAudioInPlayStatus.
     */
    enum class AudioInPlayState { STOP, PLAY, PAUSE }

    /**
     * A null value means no dialog is open; dismissDialog returns it to null and
     * showPointDescriptionDialog sets PointDescription.
     */
    private val _dialogState: MutableStateFlow<ListeningDialogState?> by lazy {
        MutableStateFlow(null)
    }

    val dialogState by lazy {
        _dialogState.asStateFlow()
    }

    //今日聽力測驗統計資料
    private val _todayStatistics = MutableStateFlow<TodayStatistics?>(null)
    val todayStatistics = _todayStatistics.asStateFlow()

    //聽力測驗題庫
    internal val _allListeningTestQuiz = MutableStateFlow<ListeningTestQuizModel?>(null)
    val allListeningTestQuiz = _allListeningTestQuiz.asStateFlow()

    //聽力測驗結果
    internal val _allListeningTestResult = MutableStateFlow<ListeningTestResultDetail?>(null)
    val allListeningTestResult = _allListeningTestResult.asStateFlow()


    private val _showResult = MutableStateFlow(false)
    val showResult = _showResult.asStateFlow()

    private val _showTestResultDetail = MutableStateFlow(false)
    val showTestResultDetail = _showTestResultDetail.asStateFlow()

    //聽力測驗播音狀態
    private val _audioInPlayState = MutableStateFlow(AudioInPlayState.STOP)
    val audioInPlayState = _audioInPlayState.asStateFlow()

    //顯示離開聽力測驗詢問對話窗
    private val _showBackDialog = MutableStateFlow(false)
    val showBackDialog = _showBackDialog.asStateFlow()

    //顯示網路連線錯誤對話窗
    private val _showNetworkErrorDialog = MutableStateFlow(false)
    val showNetworkErrorDialog = _showNetworkErrorDialog.asStateFlow()

    //答題狀態
    internal val _answerState = MutableStateFlow(ListeningState(emptyList()))
    val answerState = _answerState.asStateFlow()

    /**
     * Starts at -1. selectedAnswer writes any id here, but reveals the next button only for ids of
     * zero or more.
     */
    private val _optionIdState = MutableStateFlow(-1)
    val optionIdState = _optionIdState.asStateFlow()

    private val _showNext = MutableStateFlow(false)
    val showNext = _showNext.asStateFlow()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Reads 0 until fetchRemoteConfig's coroutine emits the value from the remote config use case.
     */
    private val _listenConfig = MutableStateFlow<Int>(0)
    val listenConfig =_listenConfig.asStateFlow()

    private val _isVip = MutableLiveData<Boolean>()
    val isVip: LiveData<Boolean> = _isVip

    init {
        fetchRemoteConfig()
        fetchProfile()
    }


    private fun fetchRemoteConfig(){
        viewModelScope.launch {
            _listenConfig.emit(remoteConfigUseCase.getListeningConfig())
        }
    }

    fun fetchProfile() {
        viewModelScope.launch {
            // firstOrNull takes only the first emitted value and stops collecting, so later
            // changes in the data store are not picked up until fetchProfile runs again. An empty
            // flow counts as non-VIP.
            val vip = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull() ?: false
            _isVip.value = vip
        }
    }

    /**
     *  fetch 今日聽力測驗統計資料
     */
    fun fetchTodayStatistics() {
        viewModelScope.launch {
            _todayStatistics.emit(listeningUseCase.getListeningTestTodayStatistics())
        }
    }

    /**
     *  fetch 聽力測驗題庫
     */
    fun fetchListeningQuiz(level: Int, fetchCount: Int = 8, onFailure: (Throwable) -> Unit) {
        viewModelScope.launch {
            // The success callback launches its own coroutine because emit is a suspending call.
            // The caller's onFailure receives the use case's error unchanged.
            listeningUseCase.getListeningTestPapers(
                difficulty = level,
                fetch = fetchCount,
                onSuccess = {
                    viewModelScope.launch {
                        _allListeningTestQuiz.emit(it)
                        // The answer list is rebuilt from the new papers, replacing any answers
                        // recorded for an earlier set.
                        _answerState.update { currentValue ->
                            currentValue.copy(answer = listeningUseCase.getAnswerList(it))
                        }
                    }
                },
                onFailure = {
                    onFailure(it)
                }
            )
        }
    }

    fun uploadListeningTestResult(answer: ListeningTestAnswer, onFailure: (Throwable) -> Unit) {
        viewModelScope.launch {
            listeningUseCase.uploadListeningTestResult(answer = answer, onSuccess = {
                viewModelScope.launch { _allListeningTestResult.emit(it) }
            }, onFailure = {
                onFailure(it)
            })
        }
    }

    private fun answerSelected() {
        viewModelScope.launch {
            _showNext.emit(true)
        }
    }

    fun hideNext() {
        viewModelScope.launch {
            _showNext.emit(false)
        }
    }

    fun selectedAnswer(optionId: Int, selectedAnswer: ListeningTestQuizModel.ListeningQuizAnswer) {
        viewModelScope.launch {
            _answerState.update { currentValue ->
                val value = currentValue.answer.toMutableList()
                // Entries are matched by questionId. The position used for the write-back comes
                // from equality with the passed answer instead.
                val answer = value.find { it.questionId == selectedAnswer.questionId }
                val answerPosition = value.indexOf(selectedAnswer)
                // Only a new option on a known question is recorded. Tapping the same option again
                // leaves the entry as it is. For example, an entry holding option 2 that gets
                // option 3 becomes SELECTED with optionId 3.
                if (answer != null && answer.optionId != optionId) {
                    answer.answerState = ListeningTestQuizModel.AnswerState.SELECTED
                    answer.optionId = optionId
                    value[answerPosition] = answer
                }
                // The found entry was changed in place. The state still receives a fresh list copy
                // through copy(answer = value).
                currentValue.copy(answer = value)
            }
            // The id is published before the pause, so the UI can mark the chosen option at once.
            _optionIdState.emit(optionId)
            // The next button appears 300 ms after the choice. A negative id only updates
            // optionIdState and never shows it.
            delay(300L)
            if (optionId >= 0) answerSelected()

        }
    }

    fun showPointDescriptionDialog() {
        viewModelScope.launch {
            _dialogState.emit(ListeningDialogState.PointDescription)
        }
    }

    fun dismissDialog() {
        viewModelScope.launch {
            _dialogState.emit(null)
        }
    }

    fun showHideResultView(show: Boolean) {
        viewModelScope.launch {
            _showResult.emit(show)
        }
    }

    fun showResultDetailView() {
        viewModelScope.launch {
            _showTestResultDetail.emit(true)
        }
    }

    fun setAudioInPlayStatus(state: AudioInPlayState) {
        viewModelScope.launch {
            _audioInPlayState.emit(state)
        }
    }

    fun showBackDialog(show: Boolean = true) {
        viewModelScope.launch {
            _showBackDialog.emit(show)
        }
    }

    fun showNetworkErrorDialog(show: Boolean = true) {
        viewModelScope.launch {
            _showNetworkErrorDialog.emit(show)
        }
    }

    /* 不需顯示年級教學，且為已登入的非訪客使用者時，
     * 啟用新年級結算與年級教學提示
     */
    fun showGradeTutorial() {
        viewModelScope.launch {
            // The tutorial store is read first. The two userUseCase calls then run in order, and
            // only when all three checks pass.
            if (!tutorialDataStore.isNeedShowGradeTutorial() &&
                XLoginHelper.isLogin() &&
                !XLoginHelper.isGuest()
            ) {
                userUseCase.enableNewGradeSettlement()
                userUseCase.enableShowGradeTutorial()
            }
        }
    }

     /**
      * Defines four fixed groups, each pairing an id and name with a question count and a score.
      * Every object overrides the constructor defaults: A and C take 8 questions, B and D take 4,
      * while A and B score 30 and C and D score 50. For example, GroupD has id 3, 4 questions and
      * a score of 50.
      */
     sealed class ListenConfig(val id: Int = 0, val name: String, val qsCount: Int = 8, val score: Int = 30) {
        object GroupA: ListenConfig(id = 0, name = "A", qsCount = 8, score = 30)
        object GroupB: ListenConfig(id = 1, name = "B", qsCount = 4, score = 30)
        object GroupC: ListenConfig(id = 2, name = "C", qsCount = 8, score = 50)
        object GroupD: ListenConfig(id = 3, name = "D", qsCount = 4, score = 50)
    }

}
