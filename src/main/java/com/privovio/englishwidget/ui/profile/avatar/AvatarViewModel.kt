/*
 * Holds the state of the avatar frame screen. On creation it loads the mission and rank battle
 * frame lists into a StateFlow, which also holds the selected tab index. Picking a frame sends it
 * to one of two use case calls, chosen by the shape of its id. On success it logs an event,
 * reloads both lists and emits true on a shared flow. On failure it logs the error and stops, with
 * no reload and no emit.
 */
package com.privovio.englishwidget.ui.profile.avatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.socks.library.KLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AvatarViewModel(
    private val profileUseCase: ProfileUseCase,
    private val appUserLogger: AppUserLogger
) : ViewModel() {
    private val TAG: String = "AvatarViewModel"
    /**
     * Has no replay, so a true emitted while nothing is collecting is lost.
     */
    private val _setAvatarSuccess = MutableSharedFlow<Boolean>()
    val setAvatarSuccess: SharedFlow<Boolean> = _setAvatarSuccess.asSharedFlow()

    private val _avatarState = MutableStateFlow(
        AvatarState(
            currentPage = 0,
            missionFrameList = emptyList(),
            gradeBattleFrameList = emptyList()
        )
    )
    val avatarState: StateFlow<AvatarState> = _avatarState.asStateFlow()

    init {
        viewModelScope.launch {
            initState()
        }
    }

    /**
     * Fetches the mission list first, then the rank battle list. It then stores both and resets
     * currentPage to 0.
     */
    private suspend fun initState() {
        val allMissionAvatars = profileUseCase.getUserAllMissionAvatars()
        val allRankBattleAvatars = profileUseCase.getUserAllRankBattleAvatars()
        _avatarState.update {
            it.copy(
                currentPage = 0,
                missionFrameList = allMissionAvatars,
                gradeBattleFrameList = allRankBattleAvatars
            )
        }
    }

    /**
     * Unlike initState, this keeps the current currentPage. The fetches sit inside the update
     * block, so they run again if the block is retried.
     */
    private suspend fun fetchAllAvatar() {
        _avatarState.update {
            val allMissionAvatars = profileUseCase.getUserAllMissionAvatars()
            val allRankBattleAvatars = profileUseCase.getUserAllRankBattleAvatars()
            it.copy(
                missionFrameList = allMissionAvatars,
                gradeBattleFrameList = allRankBattleAvatars
            )
        }
    }

    fun setMyAvatar(avatarFrame: AvatarFrame) {
        KLog.i(TAG, "setMyAvatar:$avatarFrame")
        viewModelScope.launch {
            val avatarId = avatarFrame.id
            // Numeric ids belong to rank battle frames, others to mission frames
            val frameIntId = avatarId.toIntOrNull()
            // For id "7", frameIntId is 7 and the else branch runs. An id such as "7a" gives null
            // and takes the mission route.
            if (frameIntId == null) {
                val result = profileUseCase.setMyMissionAvatarFrame(avatarId = avatarId).onFailure {
                    KLog.e(TAG, it)
                }
                // Returning here skips the event log, the reload and the success emit.
                if (result.isFailure) {
                    return@launch
                }
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameChange.Model)
                fetchAllAvatar()
            } else {
                val result =
                    profileUseCase.setMyRankBattleAvatarFrame(avatarId = frameIntId).onFailure {
                        KLog.e(TAG, it)
                    }
                if (result.isFailure) {
                    return@launch
                }
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameChange.Grade(avatarId))
                fetchAllAvatar()
            }
            // Reached only after a successful set and reload, so collectors see the refreshed
            // lists first.
            _setAvatarSuccess.emit(true)
        }
    }

    fun clickTab(index: Int) {
        viewModelScope.launch {
            _avatarState.update {
                // Only the grade battle tab logs an event. Any index is stored as is, with no
                // range check.
                if (index == AvatarPageType.GRADE_BATTLE.index) {
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameRankSwitch())
                }
                it.copy(currentPage = index)
            }
        }
    }
}
