/*
 * Backs the team screen: it loads the signed-in user's group, its started quests and member list,
 * and exposes them with loading, contribution, prize and share-text state as LiveData and
 * StateFlow. fetchData is the main load: it fetches the group, then the quests, then builds member
 * UI models and records the user's admin flag and daily contribution. checkPrize then marks every
 * mission lottery-enabled when a lottery prize exists, and it only changes a mission list that
 * fetchData has already set. Leaving or dissolving clears the team only after the server call
 * succeeds. generateShareLink uses getDynamicLink, which calls back with the short link or an
 * empty string.
 */
package com.privovio.englishwidget.ui.team

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.request.InvitationType
import com.privovio.englishwidget.repository.response.ResponseGroupQuest
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.my.model.MyTeamMission
import com.privovio.englishwidget.ui.team.my.model.TeamMemberUIModel
import com.privovio.englishwidget.usecase.DynamicLinkUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.LifeUseCase
import com.privovio.englishwidget.usecase.PrizeUseCase
import com.socks.library.KLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class MyTeamViewModel(
    private val groupUseCase: GroupUseCase,
    private val prizeUseCase: PrizeUseCase,
    internal val context: Application,
    private val authorizationDataStore: AuthorizationDataStore,
    private val lifeUseCase: LifeUseCase,
    private val dynamicLinkUseCase: DynamicLinkUseCase
) : ViewModel() {

    companion object {
        private const val TAG = "MyTeamViewModel"
    }

    /**
     * Null here means "no team shown". It is set when logged out, when getMyGroup fails, or after
     * a successful leave or dissolve.
     */
    private val _myTeam: MutableLiveData<MyGroup?> = MutableLiveData()
    val myTeam: LiveData<MyGroup?> = _myTeam
    private val _teamMember: MutableLiveData<List<TeamMemberUIModel>> = MutableLiveData()
    val teamMember: LiveData<List<TeamMemberUIModel>> = _teamMember
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading
    /**
     * Three states: null hides the setting choice, while true or false shows it with the current
     * admin flag.
     */
    private val _showSettingChoice: MutableLiveData<Boolean?> = MutableLiveData()
    val showSettingChoice: LiveData<Boolean?> = _showSettingChoice
    /**
     * The backing field is named _myTeamQuiz but is exposed as myTeamMission. fetchData writes it
     * and checkPrize rewrites it.
     */
    private val _myTeamQuiz: MutableLiveData<List<MyTeamMission>?> = MutableLiveData()
    val myTeamMission: LiveData<List<MyTeamMission>?> = _myTeamQuiz
    private val _knockMessage = MutableLiveData<String>()
    val knockMessage: LiveData<String> = _knockMessage
    /**
     * Holds unaccepted prizes with a known tag type, refilled on each successful checkPrize.
     */
    private var prizeList = mutableListOf<ResponsePrize>()
    /**
     * The lottery subset of prizeList. getLotteryTicket reads it.
     */
    private val lotteryPrize = mutableListOf<ResponsePrize>()
    /**
     * Stays false until fetchData finds the current user among the members. Clearing the team does
     * not reset it.
     */
    private var isAdmin = false
    /**
     * Null means no contribution is known. It is reset to null wherever the team is cleared.
     */
    private val _myContribution: MutableStateFlow<Int?> by lazy {
        MutableStateFlow(null)
    }
    val myContribution: StateFlow<Int?> by lazy {
        _myContribution.asStateFlow()
    }

    private val _isShowMyContribution: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val isShowMyContribution: StateFlow<Boolean> by lazy {
        _isShowMyContribution.asStateFlow()
    }

    private val _showEmptyTeamScreen: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val showEmptyTeamScreen: StateFlow<Boolean> by lazy {
        _showEmptyTeamScreen.asStateFlow()
    }


    private val _myGroupDynamicLink: MutableStateFlow<String?> by lazy {
        MutableStateFlow(null)
    }
    val myGroupDynamicLink: StateFlow<String?> by lazy {
        _myGroupDynamicLink.asStateFlow()
    }

    private val _showToast: SingleLiveEvent<String> = SingleLiveEvent()
    val showToast: LiveData<String> = _showToast

    private val _isVip = MutableLiveData<Boolean>()
    val isVip: LiveData<Boolean> = _isVip

    private val _isScrollToHelp: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val isScrollToHelp: LiveData<Boolean> = _isScrollToHelp

    /**
     * Reads the VIP flag once at creation. fetchProfile can be called again to refresh it.
     */
    init {
        fetchProfile()
    }

    fun fetchProfile() {
        viewModelScope.launch {
            // Takes the first value the data store flow emits. An empty flow or a null value both
            // become false.
            _isVip.value =
                authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull() ?: false
        }
    }

    /**
     * getMyGroup API
     */
    fun fetchData(onComplete: () -> Unit) {
        viewModelScope.launch {
            // When logged out, the loading, team and contribution state is reset. onComplete is
            // not called.
            if (!XLoginHelper.isLogin) {
                _loading.value = false
                _myTeam.value = null
                _myContribution.emit(null)
                return@launch
            }
            _loading.value = true
            // On failure the error is logged, the team and contribution are cleared and the
            // coroutine ends. The quest and member lists keep their previous values.
            val myMember = groupUseCase.getMyGroup().getOrElse {
                KLog.e(TAG, it)
                _loading.value = false
                _myTeam.value = null
                _myContribution.emit(null)
                return@launch
            }

            // A quest fetch failure becomes an empty list rather than stopping the load. Only
            // started quests are kept, each with lotteryEnable false until checkPrize runs.
            groupUseCase.getMyGroupQuiz().getOrElse { emptyList<ResponseGroupQuest>() }.also {
                val questList =
                    it.filter { quest -> quest.isStarted }
                        .map { myGroupQuest ->
                            MyTeamMission(
                                myGroupQuest,
                                lotteryEnable = false
                            )
                        }
                _myTeamQuiz.value = questList
            }

            val memberList = ArrayList<TeamMemberUIModel>()

            myMember.members.forEach {

                // memberPk is a string. A non-numeric value becomes 0, so memberPk "123" matches
                // only the member whose id is 123. If no member matches, isAdmin and the
                // contribution keep their earlier values.
                if (it.info.id == (XLoginHelper.memberPk.toIntOrNull() ?: 0)) {
                    isAdmin = it.isAdmin
                    _myContribution.emit(it.learningStat.contribution.todayWordTotal)
                }

                memberList.add(TeamMemberUIModel(it))
            }

            // The members are posted first, then loading is turned off, then the team is
            // published.
            _teamMember.value = memberList

            _loading.value = false

            _myTeam.value = myMember

            // Runs only on this successful path, not when logged out or when getMyGroup fails.
            onComplete()

        }
    }

    fun checkPrize() {
        viewModelScope.launch {
            prizeUseCase.getMyPrize().onSuccess {
                prizeList.clear()
                // Drops accepted prizes and prizes whose tag type is Unknown. A failed call leaves
                // both lists as they were.
                prizeList.addAll(it.filter { prize -> !prize.isAccepted && prize.tagType() != ResponsePrize.TagType.Unknown })
                // lotteryPrize and the mission flags are refreshed on every successful result.
                run {
                    lotteryPrize.clear()
                    lotteryPrize.addAll(prizeList.filter { prize -> prize.isLotteryPrize })
                    KLog.i(TAG, "Lottery available count:${lotteryPrize.size}")
                    val old = _myTeamQuiz.value
                    // Every mission gets the same flag: with two lottery prizes, all missions
                    // become lotteryEnable true. If fetchData has not yet set the list, it stays
                    // null.
                    _myTeamQuiz.value = old?.map { teamMission ->
                        teamMission.copy(lotteryEnable = lotteryPrize.isNotEmpty())
                    }
                }
            }.onFailure {
                KLog.e(TAG, it)
            }
        }
    }

    fun onSettingClick(isShow: Boolean) {
        if (isShow) {
            // The admin flag decides which settings the screen offers.
            _showSettingChoice.value = isAdmin
        } else {
            _showSettingChoice.value = null
        }
    }

    /**
     * 離開團隊.
     */
    fun quitGroupClick() {
        KLog.i(TAG, "quitGroupClick")
        viewModelScope.launch {
            // Without a loaded team there is no id to send, so nothing happens.
            val value = _myTeam.value ?: return@launch
            // Local team state is cleared only when the leave call succeeds.
            groupUseCase.leaveGroup(value.id).onFailure {
                KLog.e(TAG, it)
                return@launch
            }
            _myTeam.value = null
            _myContribution.emit(null)
        }
    }

    /**
     * 解散團隊
     */
    fun dissolveGroup() {
        KLog.i(TAG, "dissolveGroup")
        viewModelScope.launch {
            val value = _myTeam.value ?: return@launch
            // A failure is logged and the team is kept. It is cleared locally only on success.
            groupUseCase.dissolveGroup(value.id).onFailure {
                KLog.e(TAG, it)
                return@launch
            }
            _myTeam.value = null
            _myContribution.emit(null)
        }
    }

    /**
     * 檢查有沒有抽獎機會
     */
    fun getLotteryTicket(): ResponsePrize? {
        // Returns the first lottery prize from the last checkPrize without removing it, so
        // repeated calls return the same prize.
        return if (lotteryPrize.isNotEmpty()) lotteryPrize.first() else null
    }

    fun knockMember(member: MyGroup.Member?, message: String?) {
        KLog.i(TAG, "knockMember:${member}, message:${message}")
        // A null member, or a message that is null or empty, is only logged and no request is
        // sent.
        if (member != null && (message?.length ?: 0) > 0) {
            viewModelScope.launch {
                // The success text is posted only when the call fails with EmptyBodyException.
                // Other failures are only logged, and a successful Result posts nothing.
                groupUseCase.knockKnock(member, message!!).onFailure {
                    KLog.e(TAG, it)
                    if(it is EmptyBodyException) {
                        _knockMessage.value = String.format(
                            context.getString(R.string.successfully_tapped),
                            member.info.nickname
                        )
                    }
                }
            }
        }
    }

    fun setIsShowMyContribution(isShow: Boolean) {

        viewModelScope.launch {
            _isShowMyContribution.emit(isShow)
        }
    }

    fun setShowTeamEmptyScreen(isShow: Boolean) {
        viewModelScope.launch {
            _showEmptyTeamScreen.emit(isShow)
        }
    }

    fun helpMemberRecoverLife(member: MyGroup.Member) {
        viewModelScope.launch {
            // This flag stops a second request from starting while one is in flight. It is set
            // before the call and cleared at the end of the coroutine.
            if (addLifeLock) return@launch
            addLifeLock = true
            lifeUseCase.addLifeMember(member.info.id.toString()).onSuccess {
                _showToast.value =
                    String.format(
                        context.getString(R.string.send_member_life),
                        member.info.nickname
                    )
                //update ui
                val list = _teamMember.value ?: return@launch
                // Replaces only the helped member's model with a copy where hasHelp is true. All
                // other entries are reused unchanged.
                _teamMember.value = list.map {
                    if (it.member.info.id == member.info.id) {
                        it.copy(
                            member = it.member.copy(
                                hasHelp = true
                            )
                        )
                    } else {
                        it
                    }
                }
            }.onFailure {
                // Any failure shows the generic system error text.
                _showToast.value = context.getString(R.string.system_error)
            }
            addLifeLock = false
        }
    }

    private var addLifeLock = false


    fun setScrollToHelp(isScroll: Boolean) {
        viewModelScope.launch {
            /**
             *  已為 true 又要改成 true 則取消變更
             *  其餘照常動作
             */
            if (_isScrollToHelp.value == true && isScroll) {
                return@launch
            }
            delay(1000)
            _isScrollToHelp.value = isScroll
        }
    }

    /**
     * 產生團隊分享連結
     */
    fun generateShareLink(myGroup: MyGroup? = null) {
        // A null group produces no link and no emission.
        myGroup?.let { group ->
            getDynamicLink(
                myGroup
            ) {
                // Both texts share the invite header, team name, download line and rejoin line. A
                // private group adds a password line with passCode. The link goes last, so if link
                // creation fails the text ends with a newline followed by an empty string.
                val fullLink = if (myGroup.isPublic) {
                    "${context.getString(R.string.team_up_invite)}\n" +
                            "---------------------\n" +
                            "${
                                String.format(context.getString(R.string.invite_team), group.name)
                            }\n\n" +
                            "${
                                context.getString(
                                    R.string.download_link
                                )
                            }\n" +
                            "${
                                context.getString(
                                    R.string.rejoin_link
                                )
                            }\n" +
                            it
                } else {
                    "${context.getString(R.string.team_up_invite)}\n" +
                            "---------------------\n" +
                            "${
                                String.format(context.getString(R.string.invite_team), group.name)
                            }\n\n" +
                            "${
                                context.getString(
                                    R.string.download_link
                                )
                            }\n" +
                            "${
                                context.getString(
                                    R.string.rejoin_link
                                )
                            }\n" +
                            "${
                                String.format(
                                    context.getString(R.string.room_password),
                                    group.passCode
                                )
                            }\n" +
                            it
                }

                // The callback runs inside getDynamicLink's coroutine. It launches again here to
                // call the suspending emit.
                viewModelScope.launch {
                    _myGroupDynamicLink.emit(fullLink)
                }
            }
        }
    }

    private fun getDynamicLink(
        myGroup: MyGroup,
        onComplete: (String) -> Unit
    ) {
        viewModelScope.launch {
            val result = dynamicLinkUseCase.createInvitationLink(
                groupId = myGroup.id,
                invitationType = InvitationType.GroupInvitation
            )
            // With no exception, getOrThrow cannot throw. Any failure is turned into an empty link
            // instead of being reported.
            when (val error = result.exceptionOrNull()) {
                null -> {
                    val shortLink = result.getOrThrow()
                    onComplete.invoke(shortLink.link)
                }
                else -> onComplete.invoke("")
            }
        }
    }
}
