/*
 * Loads and edits the profile screen's state: on creation it fetches the profile, sound and
 * vibration settings and a promotion, and exposes each result as LiveData or StateFlow for the
 * screen to observe. fetchProfileData fills the profile, avatar frame and VIP flag in one
 * coroutine, then starts separate coroutines for the test-or-goal state and the learning plan, so
 * those two can finish in either order. The nickname and avatar edits share the isLoading flag,
 * raising it before their remote calls and clearing it on every exit path. The remaining methods
 * write settings, delete or shift stored grade and plan data, or push local progress upstream and
 * then clear it.
 */
package com.privovio.englishwidget.ui.profile

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.EnvSetting
import com.privovio.englishwidget.model.grade.UserPreviousGrade
import com.privovio.englishwidget.model.image.UploadImageMainAndSubDirectory
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.remote.PromoteModel
import com.privovio.englishwidget.model.toastScore.getCertificateFromToastId
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.ui.profile.data.ProfileUIData
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.GradeUseCase
import com.privovio.englishwidget.usecase.ImageUploadUseCase
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.PhotoUtils
import com.privovio.englishwidget.utils.SharedUserProgress
import com.socks.library.KLog
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Profile功能，和XLogin串接完成會員畫像流程。
 */
class ProfileViewModel(
    val context: Application,
    private val profileUseCase: ProfileUseCase,
    private val userUseCase: UserUseCase,
    private val levelUseCase: LevelUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val learningUseCase: LearningUseCase,
    private val sharedUserProgress: SharedUserProgress,
    private val gradeUseCase: GradeUseCase,
    private val imageUploadUseCase: ImageUploadUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : AndroidViewModel(application = context) {

    // -------------------- 參數參數 --------------------
    // TAG
    private val TAG: String = "ProfileViewModel"

    // 個人資訊
    private val _profile = MutableLiveData<ProfileUIData>()
    /**
     * Replaced on every fetchProfileData run, including the one that sync starts after its network
     * call.
     */
    val profile: LiveData<ProfileUIData> = _profile

    // 環境設定
    private val _envSetting = MutableLiveData<EnvSetting>()
    val envSetting: LiveData<EnvSetting> = _envSetting

    // 畫面載入中顯示progress框
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Only changeNickName and changeAvatar set this, and each sets it back to false on every path
     * it takes.
     */
    val isLoading: LiveData<Boolean> = _isLoading

    // 變更使用者頭像
    private val _changeAvatar = MutableLiveData<String>()
    val changeAvatar: LiveData<String> = _changeAvatar

    // 變更使用者暱稱
    private val _changeNickname = MutableLiveData<String>()
    val changeNickname: LiveData<String> = _changeNickname

    // 錯誤訊息
    private val _errorMsg = MutableLiveData<String>()
    /**
     * Set when a nickname change fails or an image upload fails; a failed changeAvatarV2 call is
     * only logged and leaves this unchanged.
     */
    val errorMsg: LiveData<String> = _errorMsg

    // 頭像框
    private val _myAvatarFrame = MutableLiveData<AvatarFrame>()
    val myAvatarFrame: LiveData<AvatarFrame> = _myAvatarFrame

    // 學習計畫
    private val _learnPlanState =
        MutableStateFlow(
            LearnPlanState(
                targetDayLearn = null,
                todayLearn = 0,
                targetCertificate = Certificate.Orange,
                currentCertificate = Certificate.NoPlan,
                isLogin = false
            )
        )

    // 是否為VIP
    private val _isVip = MutableLiveData<Boolean>()
    val isVip: LiveData<Boolean> = _isVip

    /**
     * Stays NoGoalNoGrade until the first checkUserHasTestOrGoal coroutine stores the state from
     * the use case.
     */
    private val _checkUserHasTestOrGoal =
        MutableStateFlow(TestAndGoalState.NoGoalNoGrade)
    val checkUserHasTestOrGoal = _checkUserHasTestOrGoal.asStateFlow()

    /**
     * A subfolder of the app cache directory, created on demand in changeAvatar and handed to the
     * upload use case.
     */
    private val cacheDirName = "more-image-cache"

    /**
     * 學習計畫狀態
     */
    val learnPlanState: StateFlow<LearnPlanState>
        get() = _learnPlanState.asStateFlow()

    // ----------- 廣告參數 -----------
    // 廣告
    private val _adPromote = MutableLiveData<PromoteModel>()
    val adPromote: LiveData<PromoteModel> = _adPromote

    // -------------------- 初始化 --------------------
    init {
        // Each call launches its own coroutine, so init returns at once and the three results
        // arrive independently.
        fetchProfileData()
        fetchSetting()
        hasAdPromote()
    }

    private fun hasAdPromote() {
        viewModelScope.launch {
            _adPromote.value = remoteConfigUseCase.getPromote()
        }
    }

    /**
     * 取得學習計畫
     */
    private fun fetchLearnPlan() {
        // The collection list comes from local progress when the user is a guest or not logged in,
        // and from the server otherwise; a null pair from either call becomes an empty list.
        viewModelScope.launch {
            // 取得Toeic計畫
            val toeicPlan = toeicPlanUseCase.getToeicPlan()

            // 取得地圖單字列表
            val collectionList =
                if (!XLoginHelper.isLogin() || XLoginHelper.isGuest()) {
                    // 沒登入-前端取出本機的多益進度
                    collectionUseCase.getUserMapCollectionList(
                        sharedUserProgress.getUserProgress()
                    )?.first ?: emptyList()
                } else {
                    // 登入，前端直接從後台撈取多益進度
                    collectionUseCase.getUserMapCollectionList()?.first ?: emptyList()
                }

            // 找出最後一個進行中的地圖單字
            val proceedingItem =
                collectionList
                    .lastOrNull {
                        // A null isProgress counts as not in progress. For items [A in progress, B
                        // in progress, C not], B is chosen; with none in progress the first item
                        // is used, and an empty list gives null.
                        it.isProgress == true
                    }
            // 如果沒有找到進行中的單字，則顯示第一個
            ?: collectionList
                .firstOrNull()

            // 目前實力證照=當前Toeic多益單字 + Orange
            val currentCertificate =
                proceedingItem?.id?.let {
                    // With no item or no id the current certificate falls back to Orange, while a
                    // missing plan gives a target of NoPlan and a null daily target.
                    getCertificateFromToastId(toastId = it)
                } ?: Certificate.Orange

            // 更新
            _learnPlanState.update { teacherState ->
                teacherState.copy(
                    targetDayLearn = toeicPlan?.dayLearnWord,
                    todayLearn = learningUseCase.getTodayWordCount().wordsCount,
                    currentCertificate = currentCertificate,
                    targetCertificate = toeicPlan?.certificate ?: Certificate.NoPlan,
                    isLogin = XLoginHelper.isLogin()
                )
            }
        }
    }

    // -------------------- 函式 --------------------
    /**
     * 取得使用者資料
     */
    fun fetchProfileData() {
        // The steps run in order inside one coroutine, so the VIP flag is set only after the
        // profile and avatar frame are stored. firstOrNull takes the first emitted value, and
        // false is used when the flow emits null or nothing.
        viewModelScope.launch {
            // profile
            _profile.value = profileUseCase.fetchProfileData()

            // 我的頭像框
            _myAvatarFrame.value = profileUseCase.getMyAvatarFrameLocal()

            // 是否為VIP
            _isVip.value =
                authorizationDataStore
                    .getUserIsVip(XLoginHelper.memberPk)
                    .firstOrNull() ?: false

            // 是否有設定目標多益分數
            checkUserHasTestOrGoal()

            // The login state is read again when the plan coroutine runs, not captured here.
            fetchLearnPlan()
        }
    }

    /**
     * 取得音效與震動相關設定
     */
    private fun fetchSetting() {
        viewModelScope.launch {
            // The three settings are read one after another and published together as a single
            // EnvSetting.
            val envSetting =
                EnvSetting(
                    backgroundSound = userUseCase.isBackgroundSound(),
                    buttonSound = userUseCase.isButtonSound(),
                    shake = userUseCase.isShake()
                )
            _envSetting.value = envSetting
        }
    }

    /**
     * Only the stored setting changes; envSetting keeps the value loaded in init until
     * fetchSetting runs again.
     */
    fun setBackgroundSound(checked: Boolean) {
        KLog.i(TAG, "setBackgroundSound:$checked")
        viewModelScope.launch {
            userUseCase.setBackgroundSound(checked)
        }
    }

    fun setButtonSound(checked: Boolean) {
        KLog.i(TAG, "setButtonSound:$checked")
        viewModelScope.launch {
            userUseCase.setButtonSound(checked)
        }
    }

    fun setShakeButton(checked: Boolean) {
        KLog.i(TAG, "setShakeButton:$checked")
        viewModelScope.launch {
            userUseCase.setShake(checked)
            // 当開啟震動時抖動一下
            if (checked) {
                // The vibration runs only after the new setting has been saved, and only when
                // turning it on.
                context.shortVibrate()
            }
        }
    }

    /**
     * 修改暱稱
     */
    fun changeNickName(input: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // The outcome arrives as a Result, so a failure updates errorMsg, a success updates
            // changeNickname, and both paths reach the final isLoading reset.
            val result = XLoginHelper.changeNickNameV2(input)

            // The message joins the localized failure text and the error message with a colon.
            result.exceptionOrNull()?.let { error ->
                KLog.e(TAG, error)
                _errorMsg.value =
                    context.getString(R.string.nickname_change_fail) +
                    ":" +
                    error.message
            }

            result.getOrNull()?.let {
                _changeNickname.value = it
            }
            _isLoading.value = false
        }
    }

    /**
     * 上傳圖片、變更頭像
     */
    fun changeAvatar(photoUri: Uri) {
        viewModelScope.launch {
            // 準備上傳圖片檔案
            val uploadFile =
                withContext(Dispatchers.IO) {
                    // Image preparation runs on the IO dispatcher; if it yields no path the
                    // coroutine returns before the loading flag is raised.
                    PhotoUtils.createUploadImage(photoUri = photoUri, context = context)?.let { path ->
                        File(path)
                    }
                }
            uploadFile ?: return@launch
            _isLoading.value = true
            // 圖片快取路徑
            val cacheDir = File(context.cacheDir, cacheDirName)
            // The folder is created once, and later calls find it already present.
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            // 上傳圖片
            val url =
                imageUploadUseCase
                    .upload(
                        context = context,
                        cacheDir = cacheDir,
                        uploadImageMainAndSubDirectory = UploadImageMainAndSubDirectory.ProfileMember,
                        photoUri = photoUri
                    ).getOrElse { error ->
                        KLog.e(TAG, error)
                        // The message falls back to the error's string form when it has none.
                        // isLoading must be cleared here because return@launch skips the reset at
                        // the end.
                        _errorMsg.value = error.message ?: error.toString()
                        _isLoading.value = false
                        return@launch
                    }
                    .url

            // The uploaded image's URL is sent to change the avatar; on failure changeAvatar is
            // left unchanged and the loading flag is still cleared below.
            val result = XLoginHelper.changeAvatarV2(imageUrl = url)
            val error = result.exceptionOrNull()
            if (error == null) {
                _changeAvatar.value = result.getOrNull()
            } else {
                KLog.e(TAG, error)
            }
            _isLoading.value = false
        }
    }

    /**
     * 戳雲端更新資料，及重新取得本地端資料顯示於畫面上
     */
    fun sync() {
        KLog.i(TAG, "sync")
        viewModelScope.launch {
            // This network call is awaited before fetchProfileData starts, so the reload begins
            // only after it finishes.
            profileUseCase.getMyMissionAvatarFrameNetwork()

            fetchProfileData()
        }
    }

    /**
     * 刪除用戶級別+土司資訊
     */
    fun deleteUserLevel() {
        viewModelScope.launch {
            // The result is only logged; nothing observable changes.
            val result = levelUseCase.deleteUserLevel()
            KLog.i(TAG, "刪除使用者分級以及吐司資料 $result")
        }
    }

    /**
     * 刪除用戶多益目標
     */
    fun deleteToeicPlan() {
        viewModelScope.launch {
            // The member key is read when this coroutine runs.
            val result = toeicPlanUseCase.deleteToeicPlan(userId = XLoginHelper.memberPk)

            KLog.i(TAG, "刪除多益目標 $result")
        }
    }

    /**
     * 重設上次結算的吐司資訊
     */
    fun resetLastSettlement() {
        viewModelScope.launch {
            // Nothing is written when the previous grade is missing or the call fails; all fields
            // except the period are copied unchanged.
            gradeUseCase.getUserPreviousGrade().getOrNull()?.let {
                // Positive period bounds move back two weeks of milliseconds (604800000 × 2 =
                // 1,209,600,000, within Int range before Long subtraction), e.g. 1,000,000,000,000
                // becomes 998,790,400,000. A bound of zero or less is replaced by the end of the
                // Sunday one or two weeks back.
                val values =
                    UserPreviousGrade(
                        settleGrade = it.settleGrade,
                        lastSettleGrade = it.lastSettleGrade,
                        gradeChange = it.gradeChange,
                        periodFrom =
                            if (it.periodFrom <= 0) {
                                // 上上週日
                                getSpecifiedWeekSettlement(2)
                            } else {
                                // 往前推兩週
                                it.periodFrom - (604800000 * 2)
                            },
                        periodTo =
                            if (it.periodTo <= 0) {
                                // 上週日
                                getSpecifiedWeekSettlement(1)
                            } else {
                                // 往前推兩週
                                it.periodTo - (604800000 * 2)
                            },
                        point = it.point,
                        rate = it.rate
                    )
                gradeUseCase.setLastSettlement(values)
            }
        }
    }

    /**
     * Starting from now, the calendar moves back weekOffset weeks and then picks Sunday within
     * that week. Which Sunday this is depends on the locale's first day of week, and milliseconds
     * keep their current value.
     */
    private fun getSpecifiedWeekSettlement(weekOffset: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, -weekOffset)
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        // 加入時分秒，確保返回的時間是 23:59:59
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return calendar.timeInMillis
    }

    /**
     * 是否有設定目標分數
     */
    private fun checkUserHasTestOrGoal() {
        // Runs in its own coroutine, so fetchProfileData does not wait for this state.
        viewModelScope.launch {
            _checkUserHasTestOrGoal.value = collectionUseCase.getUserTestAndGoalState()
        }
    }

    /**
     * 上傳使用者多益單字進度
     */
    fun uploadToastProgress(context: Context) {
        // The plan is uploaded, then local progress is uploaded, and only after both calls return
        // are the cache and the local progress file cleared.
        viewModelScope.launch {
            toeicPlanUseCase.uploadToeicPlan()

            profileUseCase.uploadUserToastProgress(responseProgress = sharedUserProgress.getUserProgress())

            // 清空本地的cacheToastProgress
            sharedUserProgress.resetCacheData()

            // 刪除本機的進度檔案
            File(context.filesDir, "user_progress.json").let {
                // delete returns false when the file is absent, and either outcome is only
                // printed.
                if (it.delete()) {
                    println("File deleted successfully.")
                } else {
                    println("Error occurred while deleting the file or file does not exist.")
                }
            }
        }
    }
}
