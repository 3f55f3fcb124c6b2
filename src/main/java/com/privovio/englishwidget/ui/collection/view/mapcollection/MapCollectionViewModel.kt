/*
 * Builds the state for a map screen of collectible items and exposes it as StateFlows, with
 * one-shot events sent through SingleLiveEvent. The item list enters through _collectionList,
 * which is filled by getCollectionProgressByCurrentLevel, goToNextLevel and
 * refreshCollectionProgress. Collectors started in init then combine that list with the per-item
 * map layout and the stored progress id to rebuild the pages, and with the plan and today's word
 * count to rebuild the tracking level. Each loader reads server data or the locally cached
 * sharedUserProgress, depending on XLoginHelper, but not all of them check isGuest the same way.
 * refresh re-reads plan, word count, streak, VIP flag and life-recovery options, and many other
 * methods pass flags straight to userCase.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.remote.AppBackgroundInfo
import com.privovio.englishwidget.model.remote.SideButtonInfo
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.model.toastScore.getCertificateFromToastId
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.model.winningStreak.DailyWinningStreakDetail
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollectionParam
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapWinningStreak
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ToastPosition
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.winningStreak.model.WinningType
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.VipActivationUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * groupUseCase, appUserLogger, userCase and several event fields are internal rather than private,
 * so code in the same module can reach them, including the recover-life builders that
 * initRecoverLife passes this instance to.
 */
class MapCollectionViewModel(
    private val collectionUseCase: CollectionUseCase,
    private val userProgressDataStore: UserProgressDataStore,
    private val learningUseCase: LearningUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val levelUseCase: LevelUseCase,
    private val winningStreakUseCase: WinningStreakUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    internal val groupUseCase: GroupUseCase,
    internal val appUserLogger: AppUserLogger,
    internal val userCase: UserUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val sharedUserProgress: SharedUserProgress,
    private val profileUseCase: ProfileUseCase,
    private val vipActivationUseCase: VipActivationUseCase,
    private val tutorialDataStore: TutorialDataStore
) : ViewModel() {

    /**
     * The read-only views are declared by lazy because their backing flows are declared further
     * down. Without lazy, the initializer would run in declaration order and read a backing
     * property that is still null. Only getCurrentProgressToast writes this value, and the
     * PassCert branch of setMapDialogState reads it.
     */
    val currentMapCollection: StateFlow<MapCollection?> by lazy {
        _currentMapCollection.asStateFlow()
    }

    private val _currentMapCollection: MutableStateFlow<MapCollection?> by lazy {
        MutableStateFlow(null)
    }

    // 負責更新完成狀態的 flow
    private val _collectionList: MutableStateFlow<List<CollectionItemModel>> by lazy {
        // Starts empty, so the page and tracking-level collectors first compute from an empty list
        // until a loader emits real items.
        MutableStateFlow(emptyList())
    }

    private val collectionList: StateFlow<List<CollectionItemModel>> by lazy {
        _collectionList.asStateFlow()
    }

    /**
     * Rebuilt by the initMapCollections collector. getCurrentProgressToast flattens the current
     * value, so it finds no entry and emits no current collection if this has not been filled yet.
     */
    val mapCollectionPages: StateFlow<List<MapPageCollections>> by lazy {
        _mapCollectionPages.asStateFlow()
    }

    // 提供給畫面顯示用的地圖頁面資料
    private val _mapCollectionPages: MutableStateFlow<List<MapPageCollections>> by lazy {
        MutableStateFlow(emptyList())
    }

    // 點收藏品的事件
    val clickMapCollection: LiveData<CollectionItemModel>
        get() = _clickMapCollection

    internal val _clickMapCollection = SingleLiveEvent<CollectionItemModel>()

    // 每個收藏品在地圖上的配置（旗子、位置）
    private val mapCollectionParam: StateFlow<List<MapCollectionParam>> by lazy {
        _mapCollectionParam.asStateFlow()
    }

    /**
     * Filled once by initMapCollectionFlag and never changed afterwards.
     */
    private val _mapCollectionParam: MutableStateFlow<List<MapCollectionParam>> by lazy {
        MutableStateFlow(emptyList())
    }

    /**
     * Set by initMapCollections to the furthest item that is in progress or complete, and left
     * unchanged when no item qualifies.
     */
    private val _lastCollection = SingleLiveEvent<CollectionItemModel>()

    val lastCollection: LiveData<CollectionItemModel> = _lastCollection

    // Toast Event
    val showToast: LiveData<Int> get() = _showToast
    /**
     * The Int is the text id given to showToast.
     */
    internal val _showToast = SingleLiveEvent<Int>()

    val trackingLevel: StateFlow<TrackingLevel?> by lazy {
        _trackingLevel.asStateFlow()
    }

    private val _trackingLevel: MutableStateFlow<TrackingLevel?> by lazy {
        // Holds InsertFail only until the initTrackingLevel collector emits. The
        // TrackingToeicLevel dialog wraps whatever value is current when it is requested.
        MutableStateFlow(TrackingLevel.InsertFail)
    }

    private val todayLearnWord: StateFlow<Int> by lazy { _todayLearnWord.asStateFlow() }

    /**
     * Stays 0 until refreshTodayLearnWord runs as part of refresh.
     */
    private val _todayLearnWord: MutableStateFlow<Int> by lazy { MutableStateFlow(0) }

    val currentToeic: StateFlow<ToeicScore?> by lazy {
        _currentToeic.asStateFlow()
    }

    private val _currentToeic: MutableStateFlow<ToeicScore?> by lazy {
        MutableStateFlow(null)
    }

    val isLoading: StateFlow<Boolean> by lazy { _isLoading.asStateFlow() }

    private val _isLoading: MutableStateFlow<Boolean> by lazy { MutableStateFlow(true) }

    val mapDialogState: StateFlow<MapDialogState?> by lazy { _mapDialogState.asStateFlow() }

    private val _mapDialogState: MutableStateFlow<MapDialogState?> by lazy { MutableStateFlow(null) }

    private val toeicPlan: StateFlow<LearningToeicPlan> by lazy { _toeicPlan.asStateFlow() }

    private val _toeicPlan: MutableStateFlow<LearningToeicPlan> by lazy {
        // Default no-plan value, which refreshToeicPlan also uses when the use case returns null.
        MutableStateFlow(LearningToeicPlan(false, Certificate.NoPlan))
    }

    val isShowChooseToeicMap: StateFlow<Boolean> by lazy {
        _isShowChooseToeicMap.asStateFlow()
    }

    /**
     * setShowChooseToeicMap and setShowLifeDetail each set the other flag to false, so the code
     * never leaves both panels open together.
     */
    private val _isShowChooseToeicMap: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }

    val winningStreak: StateFlow<MapWinningStreak?> by lazy {
        _winningStreak.asStateFlow()
    }

    private val _winningStreak by lazy {
        MutableStateFlow<MapWinningStreak?>(null)
    }

    /**
     * False until initIsVip reads the stored flag for the current member.
     */
    private val _isVip = MutableStateFlow(false)
    val isVip: StateFlow<Boolean> = _isVip.asStateFlow()

    private val _showLifeDetail = MutableStateFlow(false)
    val showLifeDetail: StateFlow<Boolean> = _showLifeDetail.asStateFlow()

    private val _recoverLifeList = MutableStateFlow<List<RecoverLife>>(listOf())
    val recoverLifeList = _recoverLifeList.asStateFlow()

    val jumpReviewWrongWordActivity: LiveData<Boolean> get() = _jumpReviewWrongWordActivity
    internal val _jumpReviewWrongWordActivity = SingleLiveEvent<Boolean>()


    /**
     * Becomes true only when activationLimitVipRight gets a result whose isAccepted is true.
     * alreadyActivated sets it back to false.
     */
    private val _vipActivation = MutableStateFlow(false)
    val vipActivation: StateFlow<Boolean> = _vipActivation.asStateFlow()

    val isOlderUser: LiveData<Boolean> get() = _isOlderUser
    private val _isOlderUser = SingleLiveEvent<Boolean>()

    // 控制 App 背景的資訊
    private val _appTabBackgroundInfo: MutableStateFlow<AppBackgroundInfo> =
        MutableStateFlow(AppBackgroundInfo())

    val appTabBackgroundInfo: StateFlow<AppBackgroundInfo> = _appTabBackgroundInfo.asStateFlow()

    // 設定快捷鍵的選項，以及按鈕的資訊
    private val _quickLaunchOption: MutableStateFlow<Pair<QuickLaunchOption, SideButtonInfo?>> =
        MutableStateFlow(QuickLaunchOption.QuickLaunchMyNote to null)

    val quickLaunchOption = _quickLaunchOption.asStateFlow()


    /**
     * Every step except getNotFinishToastReminderCount launches its own coroutine, so the steps do
     * not wait for one another. The combine collectors in initMapCollections and initTrackingLevel
     * keep running for the life of viewModelScope.
     */
    init {
        initAppBackgroundInfo()
        initMapCollectionFlag()
        initMapCollections()
        initTrackingLevel()
        initRecoverLife()
        initIsVip()
        getQuickLaunchMode()
        getNotFinishToastReminderCount()
    }

    /**
     * When logged in, computes the status for userLevel, uploads it, then reads the list back from
     * the server; this branch does not check isGuest. Otherwise the result goes into the shared
     * cache: it seeds an empty cache and is merged into a filled one, and the list is then built
     * from that cache. onComplete runs after the list is emitted.
     */
    fun getCollectionProgressByCurrentLevel(userLevel: Int, onComplete: () -> Unit) {
        viewModelScope.launch {
            val uiRawData = if (XLoginHelper.isLogin()) {
                val progress = collectionUseCase.getMapCollectionStatusByUserLevel(userLevel)
                profileUseCase.uploadUserToastProgress(progress)
                collectionUseCase.getUserMapCollectionList()
            } else {
                if (sharedUserProgress.isEmpty()) {
                    sharedUserProgress.setUserProgress(
                        collectionUseCase.getMapCollectionStatusByUserLevel(
                            userLevel
                        )
                    )
                } else {
                    sharedUserProgress.updateUserProgress(
                        collectionUseCase.getMapCollectionStatusByUserLevel(
                            userLevel
                        )
                    )
                }
                collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
            }
            // Only the first element of the returned pair is used. A null result becomes an empty
            // list, which also empties the map pages.
            val uiData = uiRawData?.first ?: emptyList()
            _collectionList.emit(uiData)

            onComplete()
        }
    }

    /**
     * 取得當前最新進度的 Toast
     *
     * @param onComplete 回傳最新進度的 Toast 的 id
     */
    fun getCurrentProgressToast(onComplete: (from: Int) -> (Unit)) {
        // Picks the last completed item, or the first item if none is complete. For example, with
        // [A done, B done, C in progress] it picks B at index 1. With an empty list, indexOf(null)
        // gives -1, getOrNull(-1) gives null and the coroutine returns without calling onComplete.
        viewModelScope.launch {
            val uiRawData = if (!XLoginHelper.isLogin() || XLoginHelper.isGuest()) {
                collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
            } else {
                collectionUseCase.getUserMapCollectionList()
            }
            val uiData = uiRawData?.first ?: emptyList()
            val progressToast = uiData.lastOrNull { collectionItemModel ->
                collectionItemModel.isComplete()
            } ?: uiData.firstOrNull()
            val progressIndex = uiData.indexOf(progressToast)

            val selectedProgressToast = uiData.getOrNull(progressIndex) ?: return@launch // 當前最新的進度 Toast
            val destinationProgressToast = mutableListOf<MapCollection>()
            // Flattens all pages into one list, in page order.
            mapCollectionPages.value.map { mapCollections ->
                destinationProgressToast.addAll(mapCollections.mapCollections)
            }
            val mapCollection =
                destinationProgressToast.find { spec -> spec.collectionItemModel == selectedProgressToast }
            // Position and flag come from the entry matched by equality, but the certificate is
            // read from the flattened list at progressIndex. The two agree when the pages list
            // items in the same order as uiData.
            mapCollection?.let {
                val newMapCollection = MapCollection(
                    destinationProgressToast[progressIndex].mapCertificate,
                    selectedProgressToast,
                    it.position,
                    it.isNeedShowFlag,
                    it.flagText
                )
                _currentMapCollection.emit(newMapCollection)
            }
            // The progress id is stored even when no matching map entry was found. The
            // initMapCollections combine also observes this stored value.
            userProgressDataStore.setUserMapCollectionProgress(selectedProgressToast.id)
            onComplete(selectedProgressToast.id)
        }
    }

    /**
     * Moves the stored progress to the next item still in progress. A stored 0 means no progress
     * is saved, so the anchor becomes the last in-progress item; otherwise it is the item with the
     * stored id. For example, with stored id 5 and items 3, 5 and 7 where 7 is in progress, the
     * next item is 7. If there is no anchor or no next item, nothing is emitted or stored.
     */
    fun goToNextLevel() {
        viewModelScope.launch {
            // Checks only isLogin, so guests take the server branch here.
            val uiRawData = if (!XLoginHelper.isLogin()) {
                collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
            } else {
                collectionUseCase.getUserMapCollectionList()
            }
            val uiData = uiRawData?.first ?: emptyList()
            val progress = userProgressDataStore.getUserMapCollectionProgress().firstOrNull() ?: 0
            val sameIndexToast =
                if (progress == 0) uiData.lastOrNull { model -> model.isProgress() } else uiData.lastOrNull { model -> model.id == progress }
            if (sameIndexToast != null) {
                val nextToast =
                    uiData.find { model -> model.id > sameIndexToast.id && model.isProgress() }
                nextToast?.let {
                    _collectionList.emit(uiData)
                    userProgressDataStore.setUserMapCollectionProgress(it.id)
                }
            }
        }
    }

    /**
     * 點擊地圖上的收藏品
     *
     * @param collectionItem 點進去的收藏品
     */
    fun onMapCollectionClick(collectionItem: CollectionItemModel, onComplete: () -> Unit) {
        // Runs the suspend click action on viewModelScope, so it is cancelled when the view model
        // is cleared.
        viewModelScope.launch {
            onMapCollectionClickAction(collectionItem, onComplete)
        }
    }

    fun showToast(textId: Int) {
        // Assigns value directly, so LiveData requires this call to be made on the main thread.
        _showToast.value = textId
    }

    fun setShowChooseToeicMap(isShow: Boolean) {
        viewModelScope.launch {
            _isShowChooseToeicMap.emit(isShow)
            _showLifeDetail.emit(false)
        }
    }

    /**
     * Returns the plan's certificate when one is set. Otherwise it maps the id of the last
     * in-progress item, or of the first item, to a certificate, and falls back to Orange when the
     * list is empty.
     */
    private suspend fun getCurrentLevel(): Certificate {
        //如果有設定多益規劃的話 那就直接給規劃等級
        val toeicLevel = toeicPlanUseCase.getCurrentLevel() ?: Certificate.NoPlan
        return if (toeicLevel == Certificate.NoPlan) {
            val uiRawData = if (!XLoginHelper.isLogin() || XLoginHelper.isGuest()) {
                collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
            } else {
                collectionUseCase.getUserMapCollectionList()
            }
            val uiData = uiRawData?.first ?: emptyList()
            (uiData.lastOrNull { collectionItemModel -> collectionItemModel.isProgress() }
                ?: uiData.firstOrNull())
                ?.let { model -> getCertificateFromToastId(model.id) } ?: Certificate.Orange
        } else {
            toeicLevel
        }
    }

    fun setShowLifeDetail(isShow: Boolean) {
        viewModelScope.launch {
            _showLifeDetail.emit(isShow)
            _isShowChooseToeicMap.emit(false)
        }
    }

    /**
     * Unlike setShowChooseToeicMap, this leaves showLifeDetail as it is.
     */
    fun hideChooseToeipMap() {
        viewModelScope.launch {
            _isShowChooseToeicMap.emit(false)
        }
    }

    suspend fun getTestAndGoalState(): TestAndGoalState {
        return collectionUseCase.getUserTestAndGoalState()
    }


    /**
     * Maps a MapDialog to its state and emits it. A null argument, or any value not listed, emits
     * null and so clears the dialog. mission and duration are used only by CompleteDailyMission
     * and LimitVipActivation.
     */
    fun setMapDialogState(
        mapDialog: MapDialog?,
        mission: DailyMissionCategory = DailyMissionCategory.ToastCollect,
        duration: Int = 72
    ) {
        viewModelScope.launch {
            val mapDialogState = when (mapDialog) {
                MapDialog.TrackingToeicLevel -> {
                    trackingLevel.value?.let(MapDialogState::TrackingToeicLevel)
                }

                MapDialog.NoPlan -> {
                    MapDialogState.NoPlan
                }

                MapDialog.PassCert -> {
                    // dropWhile removes only a leading run of NoPlan constants, so the array
                    // shifts by one only when NoPlan is declared first. The current certificate's
                    // tabIndex then indexes into that array; an out-of-range index or no current
                    // collection yields null, which clears the dialog.
                    val passCert =
                        Certificate.values().dropWhile { certificate ->
                            certificate == Certificate.NoPlan
                        }.toTypedArray()
                    val mapCollection = currentMapCollection.value
                    mapCollection?.mapCertificate
                        ?.let { mapCollectionCertificate ->
                            passCert.getOrNull(mapCollectionCertificate.tabIndex)
                        }
                        ?.let { newCert -> MapDialogState.PassCert(newCert) }
                }

                MapDialog.Purchase -> {
                    MapDialogState.Purchase
                }

                MapDialog.TeamMemberRecover -> {
                    MapDialogState.TeamMemberRecover
                }

                MapDialog.ShareFriend -> {
                    MapDialogState.ShareFriend
                }

                MapDialog.LifeRecover -> {
                    MapDialogState.LifeRecover
                }

                MapDialog.CanGetPrize -> {
                    MapDialogState.CanGetPrize
                }

                MapDialog.CanNotGetPrize -> {
                    MapDialogState.CanNotGetPrize
                }

                MapDialog.CompleteDailyMission -> {
                    MapDialogState.CompleteDailyMission(mission)
                }

                MapDialog.AlreadyGetPrize -> {
                    MapDialogState.AlreadyGetPrize
                }

                MapDialog.LimitVipActivation -> {
                    MapDialogState.LimitVipActivation(duration = duration)
                }

                else -> null
            }
            _mapDialogState.emit(mapDialogState)
        }
    }

    /**
     * initRecoverLife and initIsVip launch their own coroutines and run alongside. The other steps
     * suspend in order, and each emission re-triggers the combine collectors.
     */
    fun refresh() {
        viewModelScope.launch {
            initRecoverLife()
            refreshCollectionProgress()
            refreshTodayLearnWord()
            refreshToeicPlan()
            refreshWinningStreak()
            initIsVip()
        }
    }

    fun getTriggerTutorialScreenStatus(): Boolean {
        return userCase.getTriggerTutorialScreenState()
    }

    fun resetTriggerTutorialScreenStatus() {
        viewModelScope.launch { userCase.setTriggerTutorialScreenState(false) }
    }

    fun enableTriggerTutorialScreenStatusUnderUnitTest() {
        viewModelScope.launch {
            userCase.setTriggerTutorialScreenStateUnderUnitTest(true)
        }
    }

    fun getTriggerTutorialScreenStatusUnderUnitTest(): Boolean {
        return userCase.getTriggerTutorialScreenStateUnderUnitTest()
    }

    fun setShowLoginDialogStatus(status: Boolean) {
        viewModelScope.launch {
            userCase.setShowLoginDialogStatus(status)
        }
    }

    fun getShowLoginDialogStatus(): Boolean {
        return userCase.getShowLoginDialogStatus()
    }


    fun setCompleteOnBoarding() {
        viewModelScope.launch {
            userCase.setAlreadyOnBoarding()
        }
    }

    fun isOpenOnBoarding(): Boolean {
        return userCase.isOpenOnBoarding()
    }

    /**
     * The local progress is uploaded before resetCacheData clears the cache, and this order
     * matters because the upload reads that cache. Deleting user_progress.json from filesDir
     * returns false when the file is missing, and either outcome is only printed to stdout.
     */
    fun uploadToastProgress(context: Context) {
        viewModelScope.launch {
            toeicPlanUseCase.uploadToeicPlan()
            profileUseCase.uploadUserToastProgress(sharedUserProgress.getUserProgress())
            sharedUserProgress.resetCacheData()
            val filePath = File(context.filesDir, "user_progress.json")
            // 刪除檔案
            val deleted = filePath.delete()
            if (deleted) {
                println("File deleted successfully.")
            } else {
                println("Error occurred while deleting the file or file does not exist.")
            }
        }
    }

    fun setRequestNotification(status: Boolean) {
        userCase.setRequestNotification(status)
    }

    fun isNeedRequestNotification(): Boolean {
        return userCase.isNeedRequestNotification()
    }

    fun alreadyAskPushNotification() {
        userCase.alreadyAskPushNotification()
    }

    fun isAlreadyAskPushNotification(): Boolean {
        return userCase.isAlreadyAskPushNotification()
    }

    fun isNeedShowDailyTaskTutorial(): Boolean {
        return userCase.isNeedShowDailyTaskTutorial()
    }

    fun setAlreadyShowDailyTaskTutorial() {
        userCase.setAlreadyShowDailyTaskTutorial()
    }

    /**
     * getOrNull discards a failure, which leaves _vipActivation unchanged. A successful result may
     * still carry isAccepted false.
     */
    fun activationLimitVipRight(expiredTime: Long) {
        viewModelScope.launch {
            vipActivationUseCase.activationLimitVipRight(
                isAccepted = true,
                expirationAt = expiredTime
            ).getOrNull()?.let {
                _vipActivation.emit(it.isAccepted)
            }
        }
    }

    fun alreadyActivated() {
        viewModelScope.launch {
            _vipActivation.emit(false)
        }
    }

    fun showGradeTutorial() {
        viewModelScope.launch {
            // Enables the grade settlement and tutorial only when isNeedShowGradeTutorial returns
            // false and the user is logged in and not a guest.
            if (!tutorialDataStore.isNeedShowGradeTutorial() && XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
                userCase.enableNewGradeSettlement()
                userCase.enableShowGradeTutorial()
            }
        }
    }

    /**
     * Runs synchronously during init, copying the remote-config click count into userCase.
     */
    private fun getNotFinishToastReminderCount() {
        val reminderCount =
            remoteConfigUseCase.getClickCountForToastReminder()
        userCase.setToastReminderCount(reminderCount)
    }

    /**
     * With no side-button config, the battle flag alone chooses between Battle and MyNote. With a
     * config whose isShowingBySetting is true, the option is RemoteConfig, paired with a
     * SideButtonInfo built from the config's fields. With a config that is not showing, the battle
     * flag decides as before. The logged-in and other branches apply the same rules.
     */
    private fun getQuickLaunchMode() {
        viewModelScope.launch {
            val quickLaunchBattle = remoteConfigUseCase.getBattleOnMapScreenStatus()
            val quickLaunchSettingResult =
                remoteConfigUseCase.getSideButtonInfoOnMapScreen()// 返回 SideButtonInfoModel 或 null

            when (quickLaunchSettingResult) {
                null -> {
                    // 沒有設定任何入口，依 quickLaunchBattle 決定跳轉到 Battle 或 MyNote
                    val result = if (quickLaunchBattle) {
                        QuickLaunchOption.QuickLaunchBattle
                    } else {
                        QuickLaunchOption.QuickLaunchMyNote
                    }
                    _quickLaunchOption.emit(result to null)
                }

                else -> {
                    // 已登入與其他情況目前採用相同的判斷
                    if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
                        quickLaunchSettingResult.shouldCheckIfUserIsActive
                        // 有設定內容，檢查 isShowingBySetting
                        if (quickLaunchSettingResult.isShowingBySetting) {
                            // 顯示 quickLaunchRemoteConfig
                            val sideButtonInfoModel = SideButtonInfo(
                                isUsingTargetType = quickLaunchSettingResult.isUsingTargetType,
                                navigationTitle = quickLaunchSettingResult.navigationTitle,
                                imageUrl = quickLaunchSettingResult.imageUrl,
                                webUrl = quickLaunchSettingResult.webUrl,
                                parameter = quickLaunchSettingResult.parameter
                            )
                            _quickLaunchOption.emit(QuickLaunchOption.QuickLaunchRemoteConfig to sideButtonInfoModel)
                        } else {
                            // 當前設定為不顯示，檢查遠端條件
                            if (quickLaunchBattle) {
                                _quickLaunchOption.emit(QuickLaunchOption.QuickLaunchBattle to null)
                            } else {
                                _quickLaunchOption.emit(QuickLaunchOption.QuickLaunchMyNote to null)
                            }
                        }
                    } else {
                        quickLaunchSettingResult.shouldCheckIfUserIsActive
                        // 有設定內容，檢查 isShowingBySetting
                        if (quickLaunchSettingResult.isShowingBySetting) {
                            // 顯示 quickLaunchRemoteConfig
                            val sideButtonInfoModel = SideButtonInfo(
                                isUsingTargetType = quickLaunchSettingResult.isUsingTargetType,
                                navigationTitle = quickLaunchSettingResult.navigationTitle,
                                imageUrl = quickLaunchSettingResult.imageUrl,
                                webUrl = quickLaunchSettingResult.webUrl,
                                parameter = quickLaunchSettingResult.parameter
                            )
                            _quickLaunchOption.emit(QuickLaunchOption.QuickLaunchRemoteConfig to sideButtonInfoModel)
                        } else {
                            // 當前設定為不顯示，檢查遠端條件
                            if (quickLaunchBattle) {
                                _quickLaunchOption.emit(QuickLaunchOption.QuickLaunchBattle to null)
                            } else {
                                _quickLaunchOption.emit(QuickLaunchOption.QuickLaunchMyNote to null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Which side entry the map shows; only QuickLaunchRemoteConfig carries button info.
     */
    enum class QuickLaunchOption {
        QuickLaunchMyNote,
        QuickLaunchBattle,
        QuickLaunchRemoteConfig
    }

    /**
     * Initialize the app background info
     */
    private fun initAppBackgroundInfo() {
        // A null background info keeps the default AppBackgroundInfo().
        viewModelScope.launch {
            remoteConfigUseCase.getTabBackgroundInfo()?.let {
                _appTabBackgroundInfo.emit(it)
            }
        }
    }

    fun initIsVip() {
        viewModelScope.launch {
            // Reads only the first stored value for the current member; a null value or an empty
            // flow gives false.
            authorizationDataStore.getUserIsVip(XLoginHelper.getMemberPk()).firstOrNull().let {
                _isVip.value = it ?: false
            }
        }
    }

    private fun initMapCollections() {
        viewModelScope.launch {
            // 組合收藏品、地圖配置與使用者進度，產生地圖頁面資料
            combine(
                collectionList,
                mapCollectionParam,
                userProgressDataStore.getUserMapCollectionProgress()
            ) { collectionItems, mapCollectionParams, progress ->
                Triple(collectionItems, mapCollectionParams, progress)
            }.collectLatest { (collectionItems, mapCollectionParams, progress) ->
                _mapCollectionPages.emit(
                    collectionItems.toMapPageCollections(mapCollectionParams, progress)
                )
                // 記錄最後進度
                collectionItems.findLast { it.isProgress() || it.isComplete() }?.let { _lastCollection.value = it }
            }
        }
    }

    /**
     * 初始化完成狀態
     * 目的在於稍後要將收藏品與提供給使用者的動畫做比對
     */
    private fun initMapCollectionFlag() {
        // The position toggles after every item across all levels and is not reset per level. Only
        // the first item of each level shows a flag. For example, a level with three items gets
        // Left (flag), Right, Left, and the next level starts at Right (flag).
        viewModelScope.launch {
            // 旗子位置在所有等級之間持續左右交錯
            var toastPosition = ToastPosition.Left
            val mapCollectionParamList =
                collectionUseCase.getMapCollectionLevelList().map { mapCollectionLevelModel ->
                    val toastItemList =
                        mapCollectionLevelModel.toastItem.mapIndexed { index, toastItemModel ->
                            MapCollectionParam(
                                toastLevel = toastItemModel.level,
                                userLevel = mapCollectionLevelModel.userLevel,
                                isNeedShowFlag = index == 0,
                                position = toastPosition
                            ).also {
                                // Runs after each param is built with the old position. mapIndexed
                                // and map work in order, so the alternation is deterministic.
                                toastPosition = when (toastPosition) {
                                    ToastPosition.Left -> ToastPosition.Right
                                    ToastPosition.Right -> ToastPosition.Left
                                }
                            }
                        }
                    toastItemList
                }.flatten()

            _mapCollectionParam.emit(mapCollectionParamList)
        }
    }

    private fun initTrackingLevel() {
        viewModelScope.launch {
            // All three sources are StateFlows, so the first level is computed at once from the
            // defaults (no plan, empty list, 0 words) and replaces InsertFail. It is recomputed on
            // any later change.
            combine(
                toeicPlan,
                collectionList,
                todayLearnWord
            ) { plan, collectionItems, wordsCount ->
                Triple(plan, collectionItems, wordsCount)
            }.collectLatest { (plan, collectionItems, wordsCount) ->
                _trackingLevel.emit(plan.toTrackingLevel(collectionItems, wordsCount))
            }
        }
    }

    /**
     * A logged-in user without server progress is first seeded with the level-1 status and
     * uploaded, so the read that follows returns items. Users who are not logged in are built from
     * the shared cache, and guests are not treated separately here.
     */
    private suspend fun refreshCollectionProgress() {
        val uiRawData = if (XLoginHelper.isLogin()) {
            val hasToastProgress = collectionUseCase.hasToastProgress()
            if (!hasToastProgress) {
                val progress = collectionUseCase.getMapCollectionStatusByUserLevel(1)
                profileUseCase.uploadUserToastProgress(progress)
                collectionUseCase.getUserMapCollectionList()
            } else {
                collectionUseCase.getUserMapCollectionList()
            }
        } else {
            collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
        }
        val uiData = uiRawData?.first ?: emptyList()
        _collectionList.emit(uiData)
    }

    private suspend fun refreshToeicPlan() {
        _toeicPlan.emit(toeicPlanUseCase.getToeicPlan() ?: LearningToeicPlan(false, Certificate.NoPlan))
    }

    private suspend fun refreshTodayLearnWord() {
        val wordCount: Int = learningUseCase.getTodayWordCount().wordsCount
        _todayLearnWord.emit(wordCount)
    }

    /**
     * If sharing is not currently allowed while the ShareFriend dialog is open, the dialog is
     * cleared; setMapDialogState launches a further coroutine to do so. The four options are then
     * published in a fixed order: upgrade, team member, review wrong words, share friend.
     */
    private fun initRecoverLife() {
        viewModelScope.launch {
            userCase.getCanShareInviteFriendTime().firstOrNull()?.let {
                if (it.not() && mapDialogState.value == MapDialogState.ShareFriend) {
                    setMapDialogState(null)
                }
            }
            val recoverLifeList = arrayListOf(
                upgradeRecoverLife(this@MapCollectionViewModel),
                askTeamMemberRecoverLife(this@MapCollectionViewModel),
                reviewWrongWordRecoverLife(this@MapCollectionViewModel),
                shareFriendRecoverLife(
                    this@MapCollectionViewModel,
                    from = LifeEvent.HeartInviteClick.HeartInviteClickFrom.Toast
                )
            )
            _recoverLifeList.value = recoverLifeList.toList()
        }

    }

    /**
     * Queries a local-time window from yesterday 00:00:00.000 to today 23:59:59.999. For example,
     * at 15:20 on day D it runs from D-1 00:00 to D 23:59:59.999.
     */
    private suspend fun refreshWinningStreak() {
        val calendar3Update = Calendar.getInstance().clone() as Calendar
        calendar3Update.add(Calendar.DATE, -1) // 昨天時間
        calendar3Update[Calendar.HOUR_OF_DAY] = 0
        calendar3Update[Calendar.MINUTE] = 0
        calendar3Update[Calendar.SECOND] = 0
        calendar3Update[Calendar.MILLISECOND] = 0
        val yesterdayStart = calendar3Update.timeInMillis // 昨天開始時間 00:00:00
        // Adding a day keeps the time fields at zero, and they are then set to the last
        // millisecond of today.
        calendar3Update.add(Calendar.DATE, 1) // 恢復成今天時間
        calendar3Update[Calendar.HOUR_OF_DAY] = 23
        calendar3Update[Calendar.MINUTE] = 59
        calendar3Update[Calendar.SECOND] = 59
        calendar3Update[Calendar.MILLISECOND] = 999
        // 然後取得昨天和今天的Toast狀態，判斷最新成就狀態
        val weekWinningStreak: List<DailyWinningStreakDetail> =
            winningStreakUseCase.getDailyWinningStreak(
                from = yesterdayStart,
                to = calendar3Update.timeInMillis // 現在的結束時間為今天最後時間 23:59:59
            )
        val lastAchieveType = weekWinningStreak.lastOrNull()?.achieveType
        val todayAchieveType = weekWinningStreak.firstOrNull()?.achieveType
        val current = winningStreakUseCase.getCurrentWinningStreak()
        val currentCount = current.winningStreakCount
        // The checks run in order. If the last entry is a Toast, the type is HasWin. Otherwise a
        // positive streak with no shields left gives NoWinNoShieldHasWinDay, and a first entry
        // that is a Shield gives NoWinHasUseShield; anything else is NoWin. For example, a count
        // of 4 with 0 shields and no Toast last gives NoWinNoShieldHasWinDay. An empty list leaves
        // only the count rule.
        val winningType =
            if (lastAchieveType == AchieveType.Toast) {
                WinningType.HasWin
            } else if (currentCount > 0 && current.remainShieldCount <= 0) {
                //保存連勝沒有保護傘
                WinningType.NoWinNoShieldHasWinDay
            } else if (todayAchieveType == AchieveType.Shield) {
                WinningType.NoWinHasUseShield
            } else {
                WinningType.NoWin
            }
        // winDay is the current count whichever type was chosen.
        val mapWinningStreak = MapWinningStreak(
            type = winningType,
            winDay = currentCount
        )
        _winningStreak.emit(mapWinningStreak)
    }
}
