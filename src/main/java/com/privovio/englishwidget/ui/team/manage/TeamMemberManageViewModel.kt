/*
 * Keeps the member list for a group-management screen. fetchMember stores the group and publishes
 * its members without the logged-in user. deleteClick removes a member through GroupUseCase and
 * then drops that member from the published list. fetchMember has to run first, because
 * deleteClick does nothing while myGroup is null.
 */
package com.privovio.englishwidget.ui.team.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.usecase.GroupUseCase
import com.socks.library.KLog

import kotlinx.coroutines.launch

class TeamMemberManageViewModel(
    private val groupUseCase: GroupUseCase
) : ViewModel() {

    private val TAG = "TeamMemberManageViewModel"

    private val _teamMember: MutableLiveData<List<MyGroup.Member>> = MutableLiveData()
    val teamMember: LiveData<List<MyGroup.Member>> = _teamMember
    var myGroup : MyGroup? = null

    fun fetchMember(myGroup: MyGroup) {
        this.myGroup = myGroup
        // The logged-in member is not listed
        val myMember = myGroup.members.filter {
            // Elvis binds tighter than !=, so a memberPk that doesn't parse is compared as 0,
            // which hides only a member whose id is 0.
            it.info.id != XLoginHelper.memberPk.toIntOrNull() ?: 0
        }
        _teamMember.value = myMember
    }

    fun deleteClick(member: MyGroup.Member) {
        KLog.i(TAG, "deleteClick:$member")
        viewModelScope.launch {
            val groupId = myGroup?.id ?: return@launch
            groupUseCase.removeMember(groupId, member.info.id.toString())
            // This runs only after removeMember returns, and it needs fetchMember to have set the
            // list already.
            _teamMember.value = _teamMember.value!!.filter { it.info.id != member.info.id }
        }
    }

}
