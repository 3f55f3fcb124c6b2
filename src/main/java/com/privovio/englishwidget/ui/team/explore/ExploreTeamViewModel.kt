/*
 * Holds the state of a team-browsing screen: a paged team list for the current sort with
 * duplicates removed by id, a loading flag, the sort options on offer, and the outcome of joining
 * a team. fetchGroupList appends each fetched page to the list. loadMore advances the page only
 * when the last response reports a next page and no fetch is running. onSortClick clears the list
 * and resets the page before fetching again. Join outcomes go to joinSuccess or joinError, and
 * invitation lookups feed invitationTeam.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.ui.team.explore.model.TeamSort
import com.privovio.englishwidget.ui.team.explore.model.TeamSort.CanAddTeam
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage.AlreadyHasTeam
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage.IncorrectPassword
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage.NoTeam
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage.TeamIsFull
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage.UnknownError
import com.privovio.englishwidget.ui.team.my.model.GroupModel
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.usecase.GroupUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ExploreTeamViewModel(private val groupUseCase: GroupUseCase) : ViewModel() {

    /**
     * Last successful page response; it stays null until the first fetch succeeds, so loadMore
     * does nothing before then.
     */
    private var groupModel: GroupModel? = null
    private val _teamList = MutableLiveData<List<MyGroup>>()
    /**
     * Zero-based page index sent with every fetch; advanced by loadMore and set back to 0 by
     * onSortClick.
     */
    private var page: Int = 0
    val teamList: LiveData<List<MyGroup>> = _teamList

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _joinSuccess = MutableLiveData<Boolean>()
    val joinSuccess: LiveData<Boolean> = _joinSuccess

    private val _joinError = MutableLiveData<ToastMessage>()
    val joinError: LiveData<ToastMessage> = _joinError

    private val _invitationTeam = MutableLiveData<MyGroup?>()
    val invitationTeam: LiveData<MyGroup?> = _invitationTeam

    // 現在排序方式
    private val _currentSort: MutableStateFlow<TeamSort> by lazy { MutableStateFlow(CanAddTeam) }
    val currentSort: StateFlow<TeamSort> by lazy { _currentSort.asStateFlow() }

    // 顯示邀請Dialog
    private val _showInviteDialog: MutableStateFlow<MyGroup?> by lazy { MutableStateFlow(null) }
    val showInviteDialog: StateFlow<MyGroup?> by lazy { _showInviteDialog.asStateFlow() }

    //篩選列表
    private val _filterList: MutableStateFlow<List<TeamSort>> by lazy { MutableStateFlow(emptyList()) }
    val filterList: StateFlow<List<TeamSort>> by lazy { _filterList.asStateFlow() }


    /**
     * 初始化篩選器列表
     */
    fun initFilterList() {
        viewModelScope.launch {
            // Logged-in users get every sort; others get CanAddTeam first, then each sort whose
            // needLogin is false.
            val filterList: List<TeamSort> = if (XLoginHelper.isLogin()) {
                TeamSort.values().toList()
            } else {
                mutableListOf<TeamSort>().apply {
                    add(CanAddTeam)
                    addAll(TeamSort.values().filter { it.needLogin == false })
                }
            }
            _filterList.emit(filterList)
        }
    }

    private fun plusPage() {
        page++
    }

    fun loadMore() {
        // Both conditions are needed: haveNextPage stops requests past the last page, and the
        // loading check keeps a running fetch from being overlapped.
        if (groupModel?.haveNextPage == true && _loading.value == false) {
            plusPage()
            fetchGroupList()
        }
    }

    /**
     * 分頁獲取更多小組
     */
    fun fetchGroupList() {
        viewModelScope.launch {
            // Checked inside the coroutine as well, so a direct call made while a fetch is running
            // does nothing.
            if (_loading.value != false) return@launch
            _loading.value = true
            val result = groupUseCase.getGroupList(currentSort.value, page)
            if (result.isSuccess) {
                val response = result.getOrThrow()
                groupModel = response
                // New results are appended to the current list; distinctBy keeps the first item
                // with each id, so a team returned on both page 0 and page 1 is shown once, at its
                // page 0 position.
                val list = _teamList.value.orEmpty().toMutableList()
                list.addAll(response.studyGroups)
                _teamList.value = list.distinctBy { it.id }
                _loading.value = false
            } else {
                _loading.value = false
            }
        }
    }

    /**
     * 篩選器點擊
     */
    fun onSortClick(teamSort: TeamSort) {
        viewModelScope.launch {
            // The list is cleared first so results for the new sort are not merged with those of
            // the old one.
            _teamList.value = emptyList()  //清空列表
            resetPage()
            // Emitted before fetching because fetchGroupList reads currentSort.value for its
            // request.
            _currentSort.emit(teamSort)
            fetchGroupList()
        }
    }

    private fun resetPage() {
        page = 0
    }

    /**
     * 加入小組點擊
     * @param myGroup 要加入的小組
     * @param pwd 小組密碼
     */
    fun joinClick(myGroup: MyGroup, pwd: String) {
        viewModelScope.launch {

            groupUseCase.joinGroup(
                groupId = myGroup.id, pwd
            ).onFailure {
                // A failure carrying EmptyBodyException is still treated as a successful join, the
                // same as onSuccess.
                when (it) {
                    is EmptyBodyException -> {
                        //成功加入小組
                        _joinSuccess.value = true
                    }
                    is GroupServerException -> {
                        // Maps server codes to messages: 403 gives IncorrectPassword; 409 gives
                        // AlreadyHasTeam when groupError.type is 2 and TeamIsFull otherwise; any
                        // other code gives NoTeam.
                        when (it.code()) {
                            403 -> {
                                //密碼不正確
                                _joinError.value = IncorrectPassword
                            }
                            409 -> {
                                //已超過小組數量上限
                                if (it.groupError.type == 2) {
                                    _joinError.value = AlreadyHasTeam
                                } else {
                                    //小組人數已滿
                                    _joinError.value = TeamIsFull
                                }

                            }
                            else -> {
                                //小組不存在
                                _joinError.value = NoTeam
                            }
                        }
                    }
                    else -> {
                        //未知錯誤
                        _joinError.value = UnknownError
                    }
                }
            }.onSuccess {
                //成功加入小組
                _joinSuccess.value = true
            }
        }
    }

    fun fetchGroupFromInvitation(groupId: String) {
        // An empty id is ignored, and a failed lookup posts nothing, so no dialog opens.
        if (groupId.isNotEmpty()) {
            viewModelScope.launch {
                val result = groupUseCase.getGroup(groupId = groupId)
                if (result.isSuccess) {
                    val model = result.getOrThrow()
                    setShowInvitationJoinDialog(model)
                }
            }
        }
    }

    /**
     * Drives showInviteDialog, which is separate from the invitationTeam dialog; passing null
     * clears it.
     */
    fun setShowInviteDialog(myGroup: MyGroup?) {
        viewModelScope.launch {
            _showInviteDialog.emit(myGroup)
        }
    }

    /**
     * Sets the team shown in the invitation join dialog; null clears it.
     */
    fun setShowInvitationJoinDialog(myGroup: MyGroup?) {
        viewModelScope.launch {
            _invitationTeam.value = myGroup
        }
    }
}
