/*
 * Decides at construction whether the launch screen may continue. With no network it emits
 * NoNetwork. Otherwise it fetches the collection resource and mission avatar frames, refreshes the
 * remote config (falling back to the stored one) and maps its app status onto EnglishAppStatus
 * through appStatus. For a usable app it also checks that map collection data loads, then fires
 * startLaunch or reports ServiceUnavailable. Observers watch appStatus for blocking states and
 * startLaunch for the signal to proceed.
 */
package com.privovio.englishwidget.ui.launch

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.extension.isNetworkAvailable
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.MaintainEvent
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.socks.library.KLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 啟動業務邏輯胞
 */
class LaunchViewModel(
    private val context: Application,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val profileUseCase: ProfileUseCase,
    private val useCase: UserUseCase,
    private val appUserLogger: AppUserLogger,
    private val sharedUserProgress: SharedUserProgress
) : ViewModel() {

    private val TAG = "LaunchViewModel"

    /**
     * Starts as null and stays null on the usable path and on unmatched config statuses, so
     * observers must ignore null.
     */
    private val _appStatus: MutableStateFlow<EnglishAppStatus?> = MutableStateFlow(null)
    val appStatus: StateFlow<EnglishAppStatus?> = _appStatus.asStateFlow()

    /**
     * Signals that the app may proceed. Setting .value from viewModelScope works because that
     * scope runs on the main dispatcher.
     */
    private val _startLaunch = MutableLiveData<Unit>()
    val startLaunch: LiveData<Unit> = _startLaunch

    init {
        viewModelScope.launch {
            // syncData starts its own coroutine and returns at once, so setAppOpen runs without
            // waiting for the sync or the config check.
            if (context.isNetworkAvailable()) {
                // 非同步取得 RemoteConfig 以及 串接所需使用的API
                syncData()
                // 設定 App 有開啟
                useCase.setAppOpen()
            } else {
                _appStatus.emit(EnglishAppStatus.NoNetwork)
            }
        }
    }

    /**
     * 開始非同步資料
     */
    private fun syncData() {
        // These steps run in order inside one coroutine. A failure in the collection fetch or the
        // avatar-frame call is only logged, so the remote config update still runs.
        viewModelScope.launch {
            collectionUseCase.getCollectionResource(CollectionVersionType.PokedexCollection)
                .onSuccess {
                    KLog.i(TAG, it)
                }
                .onFailure {
                    KLog.e(TAG, it)
                }

            try {
                profileUseCase.getMyMissionAvatarFrameNetwork()
            } catch (e: java.lang.Exception) {
                KLog.e(TAG, e)
            }

            updateRemoteConfig()
        }
    }

    /**
     * 每次進入都更新 RemoteConfig
     */
    private fun updateRemoteConfig() {
        viewModelScope.launch {
            // A failed refresh does not block launch; the previously stored app config decides the
            // status instead.
            val updateResult = remoteConfigUseCase.updateRemoteConfig()
            val appConfig = if (updateResult.isSuccess) {
                updateResult.getOrThrow().appConfig
            } else {
                remoteConfigUseCase.getOldAppConfig()
            }
            // Any status not matched below falls into the empty branch and emits nothing, so
            // neither appStatus nor startLaunch changes.
            when (val status = appConfig.appStatus) {
                is AppStatus.IsUnderReview -> {
                    _appStatus.emit(EnglishAppStatus.UnderReview)
                }
                is AppStatus.IsInMaintain -> {
                    val announcement = status.announcement
                    _appStatus.emit(EnglishAppStatus.Maintaining(announcement))
                }
                is AppStatus.NeedUpdate -> {
                    val announcement = status.announcement
                    _appStatus.emit(EnglishAppStatus.NeedUpdated(announcement))
                }
                is AppStatus.SuggestUpdate -> {
                    val announcement = status.announcement
                    _appStatus.emit(EnglishAppStatus.SuggestUpdated(announcement))
                }
                is AppStatus.CanUse -> {
                    if (isServiceAvailable()) {
                        _startLaunch.value = Unit
                    } else {
                        appUserLogger.logAndTriggerPurchaseEvent(MaintainEvent.MaintainPopup())
                        _appStatus.emit(EnglishAppStatus.ServiceUnavailable)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 檢查服務是否可用
     */
    private suspend fun isServiceAvailable(): Boolean {
        // Logged-out users load map collections from locally stored progress, while logged-in
        // users pass true instead.
        val userMapList = if (XLoginHelper.isLogin().not()) {
            collectionUseCase.getUserMapCollectionList(sharedUserProgress.getUserProgress())
        } else {
            collectionUseCase.getUserMapCollectionList(true)
        }

        // A null list counts as unavailable, but an empty list passes this check and is left to
        // the stage-word query below.
        if (userMapList == null) return false


        // Availability requires stage words for id 1 of the map collection. A null or empty result
        // returns false, which leads to the maintain popup event.
        return collectionUseCase.getCollectionStageWordsByVersionType(
            1,
            CollectionVersionType.MapCollection,
            true
        ).isNullOrEmpty().not()
    }
}
