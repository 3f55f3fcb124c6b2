/*
 * Keeps the list of group members that can be asked to help restore a life, plus a flag for the
 * info dialog. Both are exposed as read-only StateFlows. The list is loaded once, in init, from
 * GroupUseCase. askHelp sends the request and then marks the matching item so the UI shows it as
 * helped.
 */
package com.privovio.englishwidget.ui.life.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.usecase.GroupUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 請求社團的幫助
 *
 */
class AskGroupRecoverLifeViewModel(
    private val groupUseCase: GroupUseCase,
) : ViewModel() {

    private val _groupHelpItems = MutableStateFlow<List<GroupHelpItem>>(emptyList())
    val groupHelpItems: StateFlow<List<GroupHelpItem>> = _groupHelpItems.asStateFlow()

    private val _showInfoDialog = MutableStateFlow(false)
    val showInfoDialog: StateFlow<Boolean> = _showInfoDialog.asStateFlow()

    init {
        // Loading starts as soon as the model is built, so groupHelpItems stays empty until the
        // suspend call returns.
        viewModelScope.launch {
            initGroupHelpItems()
        }
    }

    /**
     * 請求團隊幫助
     */
    fun askHelp(groupHelpItem: GroupHelpItem) {
        viewModelScope.launch {
            groupUseCase.askGroupHelp(groupHelpItem.info.id.toString())
            // This update waits until askGroupHelp returns. The item is found by data-class
            // equality, so a copy whose fields differ from the stored one matches nothing and the
            // list is left as it was.
            _groupHelpItems.update { values ->
                values.map { item ->
                    if (item == groupHelpItem) {
                        item.copy(
                            hasHelp = true
                        )
                    } else item
                }
            }
        }
    }

    /**
     * 初始GroupHelpItems
     */
    private suspend fun initGroupHelpItems() {
        _groupHelpItems.update {
            // If the call fails or gives null, the list becomes empty and does not keep an error.
            groupUseCase.getGroupHelperList().getOrNull().orEmpty()
        }
    }

    fun setShowInfoDialog(show: Boolean) {
        viewModelScope.launch {
            _showInfoDialog.update {
                show
            }
        }
    }
}
