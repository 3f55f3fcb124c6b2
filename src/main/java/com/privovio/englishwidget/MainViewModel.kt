/*
 * Backs the main screen with LiveData and StateFlow fields that the UI observes, filled from the
 * injected use cases, remote config, tutorial data store and the login helper. Construction starts
 * separate coroutines that load the tab background, the tutorial flag, avatar frames, the category
 * list and the learn-plan certificate. A chained dialog check walks the tutorial, shield-use and
 * NPS steps in a fixed order and remembers where it stopped in currentCheckDialog. Most other
 * methods pass a UI event to a use case inside viewModelScope or push a value into one observed
 * stream, and two of them save and restore user progress as a JSON file in app storage.
 */
package com.privovio.englishwidget

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.manager.CalendarManager
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.remote.AppBackgroundInfo
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.model.toastScore.getCertificateFromToastId
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.model.wrongword.WrongWordReviewRange
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.NpsUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import com.google.gson.Gson
import com.socks.library.KLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Each private mutable stream is paired with a public read-only view, so only this class writes
 * them, except _popupWord, which is internal. The injected dispatcher defaults to IO and is used
 * only by the isNeedShow tutorial queries; every other coroutine runs on viewModelScope's default
 * dispatcher.
 */
class MainViewModel constructor(
    internal val englishUseCase: EnglishUseCase,
    private val profileUseCase: ProfileUseCase,
    private val notificationHelper: NotificationHelper,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val wrongWordUseCase: WrongWordUseCase,
    private val userUseCase: UserUseCase,
    private val npsUseCase: NpsUseCase,
    private val tutorialDataStore: TutorialDataStore,
    private val winningStreakUseCase: WinningStreakUseCase,
    private val calendarManager: CalendarManager,
    private val context: Application,
    private val appUserLogger: AppUserLogger,
    private val sharedUserProgress: SharedUserProgress,
    private val levelUseCase: LevelUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val launchDialogDisplayControlFlowUseCase: LaunchDialogDisplayControlFlowUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    private val TAG = "MainViewModel"
    private val _categoryList = MutableLiveData<List<Category>>()
    val categoryList: LiveData<List<Category>> = _categoryList

    private val _targetType = MutableLiveData<TargetType>()
    val targetType: LiveData<TargetType> = _targetType

    /**
     * Internal rather than private, so other code in the module can write it; openSingleWord hands
     * this instance to loadSingleWord.
     */
    internal val _popupWord = MutableLiveData<Word>()
    val popupWord: LiveData<Word> = _popupWord

    /**
     * Starts as NoShow; only checkDialog's NPS step and setShowNps change it.
     */
    private val _isShowNps by lazy { MutableStateFlow<ShowNps>(ShowNps.NoShow) }
    private val _customPopUpsModel = MutableLiveData<CustomPopUpsModel>()
    val customPopUpsModel: LiveData<CustomPopUpsModel> = _customPopUpsModel
    val isShowNps: StateFlow<ShowNps> by lazy { _isShowNps.asStateFlow() }

    private val _isShowQuestionnaire: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val isShowQuestionnaire: StateFlow<Boolean> by lazy { _isShowQuestionnaire.asStateFlow() }

    private val _responsePrizeForAvatarFrame: MutableStateFlow<ResponsePrize?> by lazy { MutableStateFlow(null) }
    val responsePrizeForAvatarFrame: StateFlow<ResponsePrize?> by lazy { _responsePrizeForAvatarFrame.asStateFlow() }

    private val _isLoading by lazy { MutableStateFlow(false) }
    val isLoading: StateFlow<Boolean> by lazy { _isLoading.asStateFlow() }

    private val _avatarFrames : MutableStateFlow<List<String>> by lazy {
        MutableStateFlow(emptyList())
    }
    val avatarFrames: StateFlow<List<String>> by lazy { _avatarFrames.asStateFlow() }
    private val _isShowUseShieldDialog by lazy { MutableStateFlow(false) }
    val isShowUseShieldDialog: StateFlow<Boolean> by lazy { _isShowUseShieldDialog.asStateFlow() }

    /**
     * Cursor of the checkDialog chain, which only moves forward: Tutorial, then
     * YesterdayUseShield, then NpsDialog, then None. Once it reaches None, later checkDialog calls
     * do nothing.
     */
    private var currentCheckDialog: ShowDialog = ShowDialog.Tutorial
    /**
     * Filled in asynchronously by getIsShowTutorial and false until then, so a checkDialog call
     * that runs before that coroutine finishes treats the tutorial as not due.
     */
    private var isShowTutorial: Boolean = false
    private val _isShowCalendar by lazy { MutableStateFlow(false) }
    val isShowCalendar: StateFlow<Boolean> by lazy { _isShowCalendar.asStateFlow() }

    private val _showRecoverLifeDialog by lazy { MutableStateFlow(false) }
    val showRecoverLifeDialog: StateFlow<Boolean> = _showRecoverLifeDialog.asStateFlow()

    /**
     * Orange is shown until fetchLearnPlan finishes, and it is also the fallback when no
     * certificate can be derived.
     */
    private val _learnPlanState by lazy { MutableStateFlow<Certificate>(Certificate.Orange) }
    val learnPlanState: StateFlow<Certificate> = _learnPlanState.asStateFlow()

    fun setShowQuestionnaire(isShow: Boolean) {
        viewModelScope.launch {
            _isShowQuestionnaire.emit(isShow)
        }
    }

    private val _showGradeLevelDialog by lazy { MutableStateFlow(false) }
    val showGradeLevelDialog: StateFlow<Boolean> = _showGradeLevelDialog.asStateFlow()

    fun showGradeLevelDialog() {
        viewModelScope.launch {
            _showGradeLevelDialog.emit(true)
        }
    }

    /**
     * Only a non-null remote value replaces the current one, so a missing config keeps whatever
     * popup data was already set.
     */
    fun initCustomPopup() {
        val data = remoteConfigUseCase.getCustomPopUps()
        if (data != null) {
            _customPopUpsModel.value = data
        }
    }

    private val _appTabBackgroundInfo = MutableLiveData<AppBackgroundInfo>()
    val appTabBackgroundInfo: LiveData<AppBackgroundInfo> = _appTabBackgroundInfo

    /**
     * These loads run independently and in no guaranteed order. In the category coroutine, the
     * upgrade check is made before saveAppVersion runs.
     */
    init {
        initAppBackgroundInfo()
        getIsShowTutorial()
        initAvatarFrames()
        viewModelScope.launch {
            _categoryList.value = englishUseCase.getCategory()
            if (userUseCase.isAppUpgrade()) {
                KLog.i(TAG, "isAppUpgrade")
            }
            userUseCase.saveAppVersion()
        }
        fetchLearnPlan()
    }

    private fun getIsShowTutorial() {
        viewModelScope.launch {
            // Only the first emitted value is read. A null or absent value counts as not yet
            // shown, so the tutorial is treated as due.
            val hasShowTutorial = tutorialDataStore.getHasShowTutorial().firstOrNull()
            isShowTutorial = !(hasShowTutorial ?: false)
        }
    }

    fun checkDialog() {
        // Each call first clears the shield and calendar flags and then handles one step. A step
        // that shows nothing advances the cursor and calls checkDialog again, which launches a
        // fresh coroutine for the next step.
        viewModelScope.launch {
            _isShowUseShieldDialog.update { false }
            _isShowCalendar.update { false }
            when (currentCheckDialog) {
                // When the tutorial is due, the chain stops here so the tutorial can appear, and
                // the next call resumes at the shield step. Otherwise the chain moves straight on.
                ShowDialog.Tutorial -> {
                    if (isShowTutorial) {
                        currentCheckDialog = ShowDialog.YesterdayUseShield
                    } else {
                        currentCheckDialog = ShowDialog.YesterdayUseShield
                        checkDialog()
                    }
                }
                ShowDialog.YesterdayUseShield -> {
                    val currentWinningStreak = winningStreakUseCase.getCurrentWinningStreak()
                    // Only a yesterdayStatus of 2 can show the shield dialog. The stored flag
                    // limits it to one showing, and that flag is saved before the emit, so a
                    // repeated call skips ahead.
                    if (currentWinningStreak.yesterdayStatus == 2) {
                        val hasShow = winningStreakUseCase.getHasShowUseShieldDialog()
                        currentCheckDialog =ShowDialog.NpsDialog
                        if (hasShow) {
                            checkDialog()
                        } else {
                            winningStreakUseCase.setHasShowUseShieldDialog()
                            _isShowUseShieldDialog.emit(true)
                            // Ends the chain with the dialog showing. The cursor already points at
                            // NpsDialog, so the next call continues there.
                            return@launch
                        }
                    } else{
                        currentCheckDialog = ShowDialog.NpsDialog
                        checkDialog()
                    }
                }
                ShowDialog.NpsDialog -> {
                    // The cursor is set to None before the check, so NPS is evaluated at most once
                    // per ViewModel, whether or not the dialog is shown.
                    currentCheckDialog = ShowDialog.None
                    val showNps = userUseCase.isShowNPS()
                    if (showNps) {
                        _isShowNps.emit(ShowNps.InApp)
                        userUseCase.setAlreadyShowNpsDialog()
                    }
                }
                ShowDialog.None -> {}
            }
        }
    }

    fun checkAndResetOpenNewGradeSettlement() {
        // Enables the setting only when it is reported as not yet opened, so repeat calls leave it
        // as it is.
        if (!userUseCase.isUserOpenNewGradeSettlement()) {
            userUseCase.enableNewGradeSettlement()
        }
    }

    private fun initAvatarFrames() {
        viewModelScope.launch {
            // Keeps only the unlock URL of each mission avatar, in the order the use case returns
            // them.
            _avatarFrames.emit(profileUseCase.getAllMissionAvatars().map { it.unLockUrl })
        }
    }

    fun setShowNps(showNps: ShowNps) {
        viewModelScope.launch {
            _isShowNps.emit(showNps)
        }
    }

    fun setResponsePrizeForAvatarFrame(responsePrize: ResponsePrize?) {
        viewModelScope.launch {
            _responsePrizeForAvatarFrame.emit(responsePrize)
        }
    }

    fun setNotificationBundle(payLoad: Payload) {
        val targetType = notificationHelper.convertPayloadToTargetType(payload = payLoad)
        // A payload that maps to no target falls back to MainPage, so observers always get a
        // value. The value is set synchronously with LiveData.setValue, which requires the main
        // thread.
        val value = targetType ?: TargetType.MainPage
        KLog.i(TAG, "setNotificationBundle:$value")
        _targetType.value = value
    }

    fun setTargetType(targetType: TargetType) {
        // Unlike setNotificationBundle, this sets the value inside a coroutine, so it lands on the
        // next dispatch rather than immediately.
        viewModelScope.launch {
            _targetType.value = targetType
        }
    }

    fun openSingleWord(wordSeq:String){
        KLog.i(TAG, "openSingleWord:$wordSeq")
        viewModelScope.launch {
            loadSingleWord(wordSeq,this@MainViewModel)
        }
    }

    fun onSettingTipClick() {
        viewModelScope.launch {
            userUseCase.setShowSettingTipClose()
        }
    }

    suspend fun getWrongWordReviewQuizModel(wrongWordReviewRange: WrongWordReviewRange): QuizModel? {
        // The loading flag is true only while the wrong words are queried. YESTERDAY gets explicit
        // second-based bounds, and any other range passes both bounds as null.
        _isLoading.emit(true)
        val range: Pair<Long?, Long?> = when (wrongWordReviewRange) {
            WrongWordReviewRange.YESTERDAY -> {
                val calendar = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, -1)
                    set(Calendar.HOUR_OF_DAY, 0) // Set to the start of the day (midnight)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // For example, if now is the 10th at 15:00, the start is the 9th at 00:00:00.000.
                // The end is one day later minus 1 ms, which is the 9th at 23:59:59.999, and the
                // integer division truncates it to the 9th at 23:59:59.
                val startTimestamp = calendar.timeInMillis / 1000 // Milliseconds to seconds

                calendar.add(Calendar.DAY_OF_YEAR, 1) // Add one day
                calendar.add(Calendar.MILLISECOND, -1) // Subtract one millisecond
                val endTimestamp = calendar.timeInMillis / 1000 // Milliseconds to seconds
                Pair(startTimestamp, endTimestamp)
            }
            else -> Pair(null, null)
        }
        // Maps each word's sequence to the wrongTimes of the unit that holds it. If the same word
        // appears in several units, the last unit's count wins, while the flattened word list
        // keeps every occurrence.
        val wrongWordTimeMap = mutableMapOf<Int, Int>()
        val wrongWordQuiz = wrongWordUseCase.getWrongWord(
            filterByAfterUpdateAt = range.first,
            filterByBeforeUpdateAt = range.second
        ).also {
            it.forEach { wrongWordUnit ->
                wrongWordUnit.wrongWordModels.forEach { model ->
                    wrongWordTimeMap[model.word.sequence] = wrongWordUnit.wrongTimes
                }
            }
        }.flatMap { wrongWordUnit ->
            wrongWordUnit.wrongWordModels.map { model ->
                model.word
            }
        }
        _isLoading.emit(false)
        // Returns null when no wrong words fall in the range, so the caller gets no quiz to start.
        return if (wrongWordQuiz.isNotEmpty()) {
            QuizModel(
                words = wrongWordQuiz.toMutableList(),
                from = QuizModel.From.WrongReview(
                    wrongWordMap = wrongWordTimeMap
                )
            )
        } else {
            null
        }
    }

    fun npsScoreReport(score: Int) {
        viewModelScope.launch {
            npsUseCase.sendNpsScore(score)
        }
    }


    fun setLearnCalendarEvent() {
        viewModelScope.launch {
            // The stored clock setting is converted to Int minutes and added to a 06:00 base. The
            // result, together with the login helper's member key and mail, goes to the calendar
            // manager.
            val minute = userUseCase.getClockSettingProgress()
            val calendar = getCalendar(minute.toInt())
            val userMail = XLoginHelper.mail
            val userPk = XLoginHelper.memberPk
            calendarManager.updateLearnEvent(context,userPk,userMail,calendar)
        }
    }

    /**
     * Anchors at 06:00 today plus the offset, so 90 gives 07:30. If that moment has already
     * passed, it moves to the same time tomorrow, which keeps the event in the future. Offsets
     * above 1440 roll into later days through Calendar.add.
     */
    private fun getCalendar(minute:Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 6
        calendar[Calendar.MINUTE] = 0
        calendar.add(Calendar.MINUTE,minute)
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1)
        }
        return calendar
    }

    fun setRecoverLifeDialog(show: Boolean) {
        viewModelScope.launch {
            _showRecoverLifeDialog.update { show }
        }
    }

    /**
     * Serializes the current progress with Gson and overwrites user_progress.json in filesDir.
     * onComplete is called only after the writer has been closed.
     */
    fun storeUserProgressToLocal(onComplete:()->Unit){
        viewModelScope.launch {
            val userProgress = sharedUserProgress.getUserProgress()
            val json = Gson().toJson(userProgress)
            val file = File(context.filesDir, "user_progress.json")
            val bw = BufferedWriter(FileWriter(file))
            bw.write(json)
            bw.close()
            onComplete()
        }
    }

    /**
     * Reads the file written by storeUserProgressToLocal. If the file is missing, the FileReader
     * constructor throws, the catch absorbs it, and nothing changes. Parse results arriving
     * through the Result are either applied or logged.
     */
    fun getUserProgressFromLocal() {
        val file = File(context.filesDir, "user_progress.json")
        try {
            var fReader = FileReader(file)
            viewModelScope.launch {
                levelUseCase.getCachedUserProgressData(fReader).onSuccess {
                    sharedUserProgress.setUserProgress(it)
                }.onFailure {
                    KLog.e(TAG, it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Guests and logged-out users derive the collection list from local shared progress, and
     * logged-in users call the no-argument form. The first element of the returned pair is the
     * list, and a null result becomes an empty list.
     */
    private fun fetchLearnPlan() {
        viewModelScope.launch {
                val toast =
                    if (!XLoginHelper.isLogin() || XLoginHelper.isGuest()) {
                        val userProgress = sharedUserProgress.getUserProgress()
                        collectionUseCase.getUserMapCollectionList(userProgress)?.first ?: emptyList()
                    } else {
                        collectionUseCase.getUserMapCollectionList()?.first ?: emptyList()
                    }.let {
                        // Picks the last item still in progress, or else the first item. For
                        // example, with items A(done), B(in progress), C(in progress), D(done), it
                        // picks C. An empty list yields null, which becomes Orange.
                        it.lastOrNull { it.isProgress() } ?: it.firstOrNull()
                    }
                val certificate = toast?.let { getCertificateFromToastId(it.id) } ?: Certificate.Orange
                _learnPlanState.emit(certificate)
        }
    }

    /**
     * Runs the data store query on the injected dispatcher, IO by default, and suspends the caller
     * until the answer is ready.
     */
    suspend fun isNeedShowProfileTutorial() =
        withContext(dispatcher) {
        tutorialDataStore.isNeedShowProfileTutorial()
    }

    /**
     * Each tutorial type (profile, listening, grade) has the same three calls: a suspend
     * isNeedShow query, a fire-and-forget check call and a setHasShow call, each delegating to the
     * data store.
     */
    fun checkIsShowProfileTutorial() {
        viewModelScope.launch {
            tutorialDataStore.checkShowProfileTutorial()
        }
    }

    fun setHasShowProfileTutorial() {
        viewModelScope.launch {
            tutorialDataStore.setHasShowProfileTutorial()
        }
    }

    suspend fun isNeedShowListeningTutorial() =
        withContext(dispatcher) {
            tutorialDataStore.isNeedShowListeningTutorial()
        }

    fun checkIsShowListeningTutorial() {
        viewModelScope.launch {
            tutorialDataStore.checkShowListeningTutorial()
        }
    }

    fun setHasShowListeningTutorial() {
        viewModelScope.launch {
            tutorialDataStore.setHasShowListeningTutorial()
        }
    }

    suspend fun isNeedShowGradeTutorial() =
        withContext(dispatcher) {
            tutorialDataStore.isNeedShowGradeTutorial()
        }

    fun checkIsShowGradeTutorial() {
        viewModelScope.launch {
            tutorialDataStore.checkShowGradeTutorial()
        }
    }

    fun setHasShowGradeTutorial() {
        viewModelScope.launch {
            tutorialDataStore.setHasShowGradeTutorial()
        }
    }

    /**
     * Re-reads the tab background from remote config, e.g. once a tab tutorial has finished.
     */
    fun setAppTabBackgroundInfo() {
        initAppBackgroundInfo()
    }

    /**
     * Only a non-null config value is published, so a missing entry keeps the previous background.
     */
    private fun initAppBackgroundInfo() {
        val data = remoteConfigUseCase.getTabBackgroundInfo()
        if (data != null) {
            _appTabBackgroundInfo.value = data
        }
    }
}
