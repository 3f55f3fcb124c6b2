/*
 * Backs a screen that creates or edits a team: it loads selectable avatar images, tracks which one
 * is chosen and submits the form through GroupUseCase. fetchImageResource fills teamImages,
 * itemSelected rewrites that list on each tap, and onConfirmClick reads the selected entry from
 * it. onConfirmClick therefore does nothing until a load has succeeded and some entry is selected.
 * A non-null MyGroup switches both loading and submitting into edit mode; results reach the UI
 * through createTeam, failures as a string resource id through error.
 */
package com.privovio.englishwidget.ui.team.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.team.create.model.TeamAvatarUIModel
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.usecase.GroupUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch

class CreateTeamViewModel(
    private val groupUseCase: GroupUseCase
) : ViewModel() {
    private val TAG = "CreateTeamViewModel"

    private val _teamImages = MutableLiveData<List<TeamAvatarUIModel>>()
    val teamImages: LiveData<List<TeamAvatarUIModel>>
        get() = _teamImages

    private val _createTeam = MutableLiveData<MyGroup>()
    val createTeam: LiveData<MyGroup>
        get() = _createTeam

    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int>
        get() = _error

    fun fetchImageResource(myGroup: MyGroup?) {
        viewModelScope.launch {
            groupUseCase.getGroupImages()
                .onSuccess { list ->
                    // Preselect the group's current icon, or the first image when creating a new group
                    _teamImages.value = list.mapIndexed { index, responseGroupImages ->
                        myGroup?.let {
                            // In edit mode, if no image id equals iconImageId, no entry is
                            // selected and onConfirmClick will return without saving.
                            if (it.iconImageId == responseGroupImages.id) {
                                TeamAvatarUIModel(responseGroupImages, true)
                            } else {
                                TeamAvatarUIModel(responseGroupImages)
                            }
                        } ?: run {
                            if (index == 0) {
                                TeamAvatarUIModel(responseGroupImages, true)
                            } else {
                                TeamAvatarUIModel(responseGroupImages)
                            }
                        }
                    }
                }
                .onFailure {
                    // A failed load is only logged; teamImages keeps its previous value, or stays
                    // unset on a first load.
                    KLog.e(TAG, it)
                }
        }
    }

    fun itemSelected(teamAvatarUIModel: TeamAvatarUIModel) {
        KLog.i(TAG, "itemSelected:$teamAvatarUIModel")
        viewModelScope.launch {
            // Entries are matched by id, not by instance, so the tapped model may come from an
            // older list. Example: ids 3, 7, 9 with 3 selected; tapping 9 yields false, false,
            // true. Before any load the value stays null.
            _teamImages.value = _teamImages.value?.map {
                if (it.responseGroupImages.id == teamAvatarUIModel.responseGroupImages.id) {
                    it.copy(isSelected = true)
                } else {
                    it.copy(isSelected = false)
                }
            }
        }
    }

    fun onConfirmClick(myGroup: MyGroup?, teamName: String, teamDesc: String, passWord: String) {
        KLog.i(TAG, "onConfirmClick:$teamName ,$teamDesc")
        viewModelScope.launch {
            // Both early returns are silent: nothing is posted to error.
            val data = _teamImages.value ?: return@launch
            val selected = data.firstOrNull { it.isSelected } ?: return@launch

            // Newlines in the description are sent escaped
            val group = myGroup
            if (group != null) {
                groupUseCase.updateGroup(
                    group.id,
                    teamName,
                    teamDesc.replace("\n", "\\n"),
                    passWord,
                    selected.responseGroupImages.id
                ).onSuccess {
                    KLog.i(TAG, "update success:$it")
                    // Update and create both publish to createTeam, so observers see either kind
                    // of result the same way.
                    _createTeam.value = it
                }.onFailure {
                    KLog.e(TAG, it)
                    // error carries a string resource id for the UI to resolve, with a different
                    // message for update and create.
                    _error.value = R.string.update_fail_retry
                }
            } else {
                groupUseCase.createGroup(
                    teamName,
                    teamDesc.replace("\n", "\\n"),
                    passWord,
                    selected.responseGroupImages.id
                ).onSuccess {
                    KLog.i(TAG, "create success:$it")
                    _createTeam.value = it
                }.onFailure {
                    KLog.e(TAG, it)
                    _error.value = R.string.creation_failed
                }
            }
        }
    }
}
